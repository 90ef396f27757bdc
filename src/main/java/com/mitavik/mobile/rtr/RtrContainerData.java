package com.mitavik.mobile.rtr;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The fields of the container file, as stored: each one as its UTF-8 length (-1 for null) and
 * bytes, in declaration order.
 */
class RtrContainerData
{
	String ContainerId;
	String XmlToken;
	String Signature;
	String RequestTime;
	String LicenseSignature;

	void ReadContainerData(InputStream stream) throws IOException
	{
		DataInputStream in = new DataInputStream(stream);
		ContainerId = readString(in);
		XmlToken = readString(in);
		Signature = readString(in);
		RequestTime = readString(in);
		LicenseSignature = readString(in);
	}

	void WriteContainerData(OutputStream stream) throws IOException
	{
		DataOutputStream out = new DataOutputStream(stream);
		writeString(out, ContainerId);
		writeString(out, XmlToken);
		writeString(out, Signature);
		writeString(out, RequestTime);
		writeString(out, LicenseSignature);
		out.flush();
	}

	private static String readString(DataInputStream in) throws IOException
	{
		int length = in.readInt();
		if (length < 0)
			return null;
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static void writeString(DataOutputStream out, String value) throws IOException
	{
		if (value == null)
		{
			out.writeInt(-1);
			return;
		}
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}
}
