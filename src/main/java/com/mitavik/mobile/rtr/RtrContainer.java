package com.mitavik.mobile.rtr;

/**
 * A container read from the file. Its id must be the 32 hex digits it was created with.
 */
class RtrContainer
{
	String ContainerId;
	String XmlToken;
	String RequestTime;
	String LicenseSignature;

	boolean ParseContainerData(RtrContainerData containerData)
	{
		if (containerData.ContainerId == null || !containerData.ContainerId.matches("[0-9a-f]{32}"))
			return false;

		ContainerId = containerData.ContainerId;
		XmlToken = containerData.XmlToken;
		RequestTime = containerData.RequestTime;
		LicenseSignature = containerData.LicenseSignature;
		return true;
	}
}
