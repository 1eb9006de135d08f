package com.hh.frame.swingui.view.tab_files.common;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.IFile;

import java.util.List;

/**
 * Payload for transfers from non-local sources: the source IFile and the chosen files. canImport
 * compares the IFile by identity.
 */
public class ListData
{
	private final IFile iFile;
	private final List<BaseFile> transferData;
	
	public ListData(IFile file, List<BaseFile> transferData)
	{
		this.iFile = file;
		this.transferData = transferData;
	}
	
	public IFile getiFile()
	{
		return iFile;
	}
	
	public List<BaseFile> getTransferData()
	{
		return transferData;
	}
	
}
