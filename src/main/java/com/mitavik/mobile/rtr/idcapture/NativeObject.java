/*
 * Owns one native pointer. free destroys it under the object's lock and sets it to 0, so a second
 * free or a finalize does nothing. After free, getPointer returns 0, and hashCode reduces the
 * pointer modulo Integer.MAX_VALUE.
 */
package com.mitavik.mobile.rtr.idcapture;

class NativeObject
{
    private long pointer;

    public NativeObject(long pointer)
    {
        this.pointer = pointer;
    }

    public void free() {
        synchronized (this) {
            if (pointer != 0) {
                destroy(pointer);
                pointer = 0;
            }
        }
    }

    @Override
    public int hashCode()
    {
        return (int)(pointer % Integer.MAX_VALUE);
    }

    @Override
    public String toString()
    {
        return "Native object with address: " + pointer;
    }

    protected void finalize() throws Throwable {
        free();
        super.finalize();
    }

    protected long getPointer()
    {
        return pointer;
    }

    protected native void destroy(long pointer);
}
