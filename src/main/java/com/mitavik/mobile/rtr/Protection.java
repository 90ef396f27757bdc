/*
 * Keeps a license container record in the file rtr.data under the app files directory. SetFilesDir
 * must run before the other methods, because every path is built from the directory it stores. A
 * new container gets a random id and no token. Reading accepts a record without a token as it is,
 * but accepts one with a token only if its signature check passes. Updating rewrites the file and
 * keeps the existing container id, and failures come back as null or false instead of being
 * thrown.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class Protection 
{
	private static String localFilesDir = null;
	private static final String containerFileName = "rtr.data";

	/**
	 * Calls getFilesDir up to five times and keeps the first non-null result; if all five return
	 * null it throws LicenseException.
	 */
	public static void SetFilesDir(Context context)  throws Engine.LicenseException
	{
		boolean filesDirAvialable = false;
		for (int i = 5; i > 0; i--)
		{
			File fileDir = context.getFilesDir();
			if (fileDir != null)
			{
				localFilesDir = fileDir.getAbsolutePath();
				filesDirAvialable = true;
				break;
			}
		}

		if (!filesDirAvialable)
			throw new Engine.LicenseException("Application files directory not accessible");
	}

	private static String getContainerFilePath()
	{
		return localFilesDir + "/" + containerFileName;
	}

	/**
	 * Checks only that the file exists, not that it parses.
	 */
	private static boolean hasContainer()
	{
		String containerFilePath = getContainerFilePath();
		File file = new File(containerFilePath);

		return file.exists();
	}

	private static String createContainer()
	{
		RtrContainerData containerData = new RtrContainerData();
		// A random UUID with its four hyphens removed, so the 36-character string becomes a
		// 32-character id.
		containerData.ContainerId = UUID.randomUUID().toString().replaceAll("-", "");

		containerData.XmlToken = null;
		containerData.Signature = null;
		containerData.RequestTime = null;
		if (writeContainer(containerData))
			return containerData.ContainerId;
		return null;
	}

	private static RtrContainer readContainer()
	{
		try
		{
			String filePath = getContainerFilePath();
			FileInputStream fin = new FileInputStream(filePath);
			RtrContainerData containerData = new RtrContainerData();
			containerData.ReadContainerData(fin);
			// A record without a token is parsed with no signature check; a record with a token is
			// parsed only if its signature validates. Any exception, such as a missing file,
			// yields null.
			if (containerData.XmlToken == null)
			{
				RtrContainer container = new RtrContainer();
				if (container.ParseContainerData(containerData))
					return container;
			} 
			else
			{
				boolean isValidSignature = isValidSignature(containerData.XmlToken, containerData.Signature);
				if (isValidSignature)
				{
					RtrContainer container = new RtrContainer();
					if(container.ParseContainerData(containerData))
						return container;
				}
			}
		}
		catch(Exception exception)
		{
		}

		return null;
	}

	private static boolean writeContainer(RtrContainerData containerData)
	{
		try
		{
			String filePath = getContainerFilePath();
			FileOutputStream fos = new FileOutputStream(filePath);
			containerData.WriteContainerData(fos);
			fos.flush();
			fos.close();

			return true;
		} 
		catch (Exception exception)
		{
		}

		return false;
	}

	/**
	 * Fails unless a readable container already exists, because the new record reuses its
	 * ContainerId; the file is then overwritten with the given token, signature, request time and
	 * license signature.
	 */
	private static boolean writeContainer(String xmlToken, String signature, String requestTime, String licenseSignature)
	{
		try
		{
			RtrContainer c = readContainer();
			if (c == null)
				return false;

			RtrContainerData containerData = new RtrContainerData();
			containerData.ContainerId = c.ContainerId;
			containerData.XmlToken = xmlToken;
			containerData.Signature = signature;
			containerData.RequestTime = requestTime;
			containerData.LicenseSignature = licenseSignature;
			String filePath = getContainerFilePath();
			FileOutputStream fos = new FileOutputStream(filePath);
			containerData.WriteContainerData(fos);
			fos.flush();
			fos.close();

			return true;
		}
		catch (Exception exception)
		{
		}

		return false;
	}

	/**
	 * Any exception from validation counts as an invalid signature.
	 */
	private static boolean isValidSignature(String token, String signature)
	{
		try
		{
			RsaSignatureValidator validator = new RsaSignatureValidator();
			return validator.IsValidSignature(token, signature);
		}
		catch (Exception exception)
		{
		}

		return false;
	}

	/**
	 * Returns null when parsing fails.
	 */
	private static RtrToken parseXmlToken(String token)
	{
		RtrToken rtrToken = new RtrToken();
		if (rtrToken.ParseXmlToken(token))
			return rtrToken;
		return null;
	}
}
