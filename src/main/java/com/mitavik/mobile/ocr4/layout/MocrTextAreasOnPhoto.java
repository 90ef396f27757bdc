package com.mitavik.mobile.ocr4.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import com.mitavik.mobile.ocr4.NativeObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Wrapper for native object.
 */
public class MocrTextAreasOnPhoto extends NativeObject
{
	/** Serial UID for Serializable interface */
	private static final long serialVersionUID = 1;

	private Bitmap _bitmap; 
	private String _debugTimersReport = null;
	private ArrayList<MocrTextAreaOnPhoto> _textAreas = new ArrayList<MocrTextAreaOnPhoto>();

	MocrTextAreasOnPhoto() 
	{
	}

	/** Returns array containing MocrTextAreaOnPhoto instances */
	public Collection<MocrTextAreaOnPhoto> getTextAreas()
	{
		// Returns the live internal list, not a copy, so changes made by callers show up in this
		// object.
		return _textAreas;
	}

	private void addTextArea(MocrTextAreaOnPhoto textArea) 
	{
		_textAreas.add(textArea);
	}

	private void clear()
	{
		_textAreas.clear();
		_debugTimersReport = null;
	}

	public String getDebugTimersReport()
	{
		// Never returns null: an unset report reads as an empty string.
		return (_debugTimersReport == null) ? "" : _debugTimersReport;
	}

	private void setDebugTimersReport(String value)
	{
		_debugTimersReport = value;
	}

	public Bitmap getBitmap()
	{
		return _bitmap;
	}

	private void setBitmap(Bitmap value)
	{
		_bitmap = value;
	}


	/**
	 * Delegates to the object returned by getContext(), passing this instance along with the
	 * target size and angle settings unchanged.
	 */
	public void scaleTextAreas(int outputWidth, int outputHeight, int anglesCount, int stepDegrees)
	{
		getContext().scaleTextAreas(this, outputWidth, outputHeight, anglesCount, stepDegrees);
	}


	public String toString()
	{
		// Reads the field directly, so an unset report shows here as the text "null", unlike
		// getDebugTimersReport().
		String result = _debugTimersReport + "\n";
		for (int i = 0; i < _textAreas.size(); i++)
		{
			result += _textAreas.get(i).toString();
		}
		return result + "\n";
	}

	/**
	 * Get free directory name for logging.
	 * 
	 * @param suffix 	suffix
	 * @return [0] - directory suffix,  [1] - complete path to directory 
	 */
	private static String[] getLogDirectory(String suffix)  //emulation free directory search
	{
		// With no suffix this gives "findText.logs"; suffix "cam" gives "findText.cam.logs".
		String findTextlogDir = ( (suffix==null) || suffix.isEmpty() ) ? "findText" : "findText."+ suffix;
		findTextlogDir += ".logs";
		// Picks the lowest numbered subfolder from 0 to 9999 that does not exist yet, and throws
		// once all 10000 are taken. Nothing is created here.
		for (int i = 0; i < 10000; i++)
		{
			String s = Integer.toString(i);
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + findTextlogDir + "/" + s;
			File file = new File(path);
			if (!file.exists())
			{
				// [0] is the bare number, which is also reused as a file name prefix; [1] is the
				// full path.
				String []result = new String[2];
				result[0] = s;
				result[1] = path;
				return result;
			}
		}
		throw new RuntimeException("Too many log folders!");
	}

	/**
	 * Save bitmap to file
	 * @param absoluteFileNameWithPath	full file name with path
	 * @param bitmapToSave				bitmap to save
	 */	
	private static void saveBitmapToFile(String absoluteFileNameWithPath, Bitmap bitmapToSave)
	{
		// Any failure is only printed, so the caller cannot tell whether the file was written.
		try (FileOutputStream out = new FileOutputStream(new File(absoluteFileNameWithPath)))
		{   
			bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Save string to file
	 * @param absoluteFileNameWithPath	full file name with path
	 * @param text						string to save
	 */	
	private static void saveTextToFile(String absoluteFileNameWithPath, String text)
	{
		try (FileWriter writer = new FileWriter(new File(absoluteFileNameWithPath)))
		{
			writer.write(text);
		} 
		catch (IOException e) 
		{
			// Only IOException is caught and logged; other exceptions reach the caller.
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}


	private  Bitmap drawAreas(Bitmap bitmap)
	{
	    // Draws on a mutable ARGB_8888 copy, because a Canvas needs a mutable bitmap and the
	    // caller's photo must stay unmarked.
	    Bitmap bmOverlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
	    Canvas canvas = new Canvas(bmOverlay);
	    Paint paint = new Paint();
	    paint.setARGB(255, 255, 128, 0);
	    paint.setStyle(Paint.Style.STROKE);
	    for (int i=0; i<  _textAreas.size(); i++) {
		    MocrTextAreaOnPhoto tArea = _textAreas.get(i);
	    	// Draws four edges, with (k+1) % 4 closing the outline from vertex 3 back to vertex 0.
	    	for (int k=0; k<=3; k++) {
	    		Point p1 = tArea.getQuadrangleVertex(k);
	    		Point p2 = tArea.getQuadrangleVertex((k+1) % 4);
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
	    	}	
	    	
	    }
	    return bmOverlay;
	}

	/**
	 * Write to logDirectory
	 * the source photo, the photo with the found areas outlined,
	 * the text area images, the timers report
	 * and the text of the recognized areas
	 * 
	 * @param photo		source photo
	 * @param comment	file name for an additional copy of the photo
	 * @param baseName  suffix for logDirectory name
	 */
	public void writeAllAreasToDisk(Bitmap photo, String comment, String baseName)
	{
		String nameDir[] = getLogDirectory( baseName );
		String shortNameDir = nameDir[0];
		String fullNameDir = nameDir[1];
		// For folder 3 this gives ".../findText.logs/3/3.", so files are named like
		// "3.source.png".
		String fileNameWithPath = fullNameDir + "/" + shortNameDir + ".";
		File file = new File(fullNameDir);
		// Also creates the parent ".logs" folder on first use.
		file.mkdirs();

		// save photo
		saveBitmapToFile( fileNameWithPath + "source.png", photo  );
		if ( (comment != null) && !comment.isEmpty() )
			saveBitmapToFile( fileNameWithPath + comment,      photo  );
		Bitmap bRes =  drawAreas(photo);
		saveBitmapToFile( fileNameWithPath + "sourceWithAreas.png", bRes  );


		//save text areas		
		for(int i = 0; i < _textAreas.size(); i++)
		{
			Bitmap b = _textAreas.get(i).getImage();
			saveBitmapToFile( fileNameWithPath + "area_"+   Integer.toString(i) +  ".png" , b  );
			Log.i("writeAllAreasToDisk", "image#" + Integer.toString(i) + "  w:" + b.getWidth() +"  h:"+ b.getHeight());
		}

		//save timers  
		saveTextToFile( fileNameWithPath + "timers.txt", getDebugTimersReport() );

		//save text
		String text  = "";
		for(int i = 0; i < _textAreas.size(); i++)
		{
			// Each entry is written as "0):  text" followed by a line break.
			text  += Integer.toString(i)  + "):  " + _textAreas.get(i).getText();
			text  += "\n";
		}
		saveTextToFile( fileNameWithPath + "recognized.txt", text );
	}

}
