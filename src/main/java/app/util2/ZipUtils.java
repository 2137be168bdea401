/*
 * Builds and unpacks zip archives with java.util.zip. zipFiles and zipFilesWithComment open one
 * ZipOutputStream and pass each source to addToZip, which recurses into folders, reports progress
 * per folder and converts names between 8859_1 and GB2312 bytes. unzip and unzipMatching apply the
 * same conversion to output paths and write an entry only when isInsideDir places its resolved
 * path under the destination. The static cancelled flag is shared by all calls in the process;
 * once set it stops the zip loops until setCancelled(false) is called, since nothing here clears
 * it.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Gets an int percent for the folder being added, as computed by addToZip; the count starts
	 * over for each nested folder.
	 */
	public interface ProgressListener {
		void onProgress(int precent);
	}
	/**
	 * 1 MiB, used as the size of the buffered streams and of the copy buffer allocated for each
	 * file.
	 */
	public final static int BUFFER_SIZE = 1024 * 1024;
	
	/**
	 * Read by zipFiles between sources and by addToZip between children and between buffer reads.
	 */
	public static boolean cancelled;
	/**
	 * 多文件压缩
	 * 
	 * @param srcFiles
	 *            要压缩的文件
	 * @param zipFile
	 *            压缩后的文件
	 * @return false when a file or folder could not be added
	 */
	public static boolean zipFiles(Collection<File> srcFiles, File zipFile, ProgressListener listener) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcFiles, zipFile, listener}, null, changeQuickRedirect, true, 1595, new Class[]{Collection.class, File.class, ProgressListener.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		try {
			ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
			for (File file : srcFiles) {
				if(cancelled)
					break;
				// An empty basePath makes each source a top-level entry, with its folders nested
				// below it.
				addToZip(file, zos, "", listener);
			}
			zos.close();
			// Also true when the loop stopped on cancelled; the archive then holds only what was
			// written up to that point.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
    public static String decodeEntryName(ZipEntry zipEntry) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipEntry}, null, changeQuickRedirect, true, 1602, new Class[]{ZipEntry.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
    	try {
			// Encodes the name's chars as GB2312 bytes and reads those bytes as 8859_1, one char
			// per byte; listEntryNames applies the reverse step to the result.
			return new String(zipEntry.getName().getBytes("GB2312"), "8859_1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return null;
    }

	public static boolean isCancelled() {
		return cancelled;
	}

	public static void setCancelled(boolean cancelled) {
		// Must be set back to false before another zip run, or zipFiles stops before its first
		// source.
		ZipUtils.cancelled = cancelled;
	}

	/**
	 * 多文件压缩
	 *
	 * @param srcFiles
	 *            要压缩的文件
	 * @param zipFile
	 *            压缩后的文件
	 * @return false when a file or folder could not be added
	 */
	public static boolean zipFilesWithComment(Collection<File> srcFiles, File zipFile, String comment, ProgressListener listener) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcFiles, zipFile, comment, listener}, null, changeQuickRedirect, true, 1596, new Class[]{Collection.class, File.class, String.class, ProgressListener.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		try {
			ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
			for (File file : srcFiles) {
				// Unlike zipFiles, this loop does not check cancelled between sources, though
				// addToZip still checks it inside each one.
				addToZip(file, zos, "", listener);
			}
			// Set before close, because ZipOutputStream writes the archive comment with the
			// central directory at close.
			zos.setComment(comment);
			zos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 解压到指定目录
	 * 
	 * @param zipFile
	 *            压缩文件
	 * @param destPath
	 *            解压目录
	 */
	@SuppressWarnings("rawtypes")
	public static void unzip(File zipFile, String destPath) {
		if (PatchProxy.proxy(new Object[]{zipFile, destPath}, null, changeQuickRedirect, true, 1597, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		File pathFile = new File(destPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		try {
			// baseDir goes through the same 8859_1 to GB2312 step as each outPath, so both sides
			// of the isInsideDir test use the same naming.
			File baseDir = new File(new String((destPath + File.separator).getBytes("8859_1"), "GB2312"));
			try (ZipFile zip = new ZipFile(zipFile)) {
				for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					String outPath = destPath + File.separator + entry.getName();
					//判断路径是否存在,不存在则创建文件路径
					outPath = new String(outPath.getBytes("8859_1"),"GB2312");
					File file = new File(outPath);
					// An entry that resolves outside baseDir is skipped, not written: "../x" under
					// destPath /d resolves to /x.
					if (!isInsideDir(baseDir, file)) {
						continue;
					}
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					try (InputStream in = zip.getInputStream(entry)) {
						if (!file.exists()) {
							File parent = file.getParentFile();
							if (!parent.exists()) {
								parent.mkdirs();
							}
							file.createNewFile();
						}
						// FileOutputStream truncates, so an existing file is overwritten with the
						// entry's bytes.
						try (OutputStream out = new FileOutputStream(file)) {
							byte[] buf1 = new byte[BUFFER_SIZE];
							int len;
							// With a non-empty buffer, read blocks until it gets bytes or returns
							// -1, so the > 0 test ends the copy only at the end of the entry.
							while ((len = in.read(buf1)) > 0) {
								out.write(buf1, 0, len);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the whole unzip; files written before it stay on disk, and the
			// caller gets no sign of it.
			e.printStackTrace();
		}
	}

	/**
	 * 解压到指定目录，文件名包含matching的文件
	 *
	 * @param zipFile
	 *            压缩文件
	 * @param destPath
	 *            解压目录
	 * @param matching
	 *            文件名需包含的字符串
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList<File> unzipMatching(File zipFile, String destPath, String matching) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipFile, destPath, matching}, null, changeQuickRedirect, true, 1598, new Class[]{File.class, String.class, String.class}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList<File>) proxyResult.result;
		}
		ArrayList<File> decompressedFiles = new ArrayList<>();

		File pathFile = new File(destPath);
		if (!pathFile.exists()) {
			// mkdir creates only the last folder; if a parent is missing, the parent.mkdirs call
			// for the first file creates the whole chain.
			pathFile.mkdir();
		}
		try {
			File baseDir = new File(new String((destPath + File.separator).getBytes("8859_1"), "GB2312"));
			try (ZipFile zip = new ZipFile(zipFile)) {
				for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					// A plain substring test on the raw entry name: ".so" accepts "lib/a.so" and
					// also "x.so.bak".
					if(!entry.getName().contains(matching)) continue;
					String outPath = destPath + File.separator + entry.getName();
					//判断路径是否存在,不存在则创建文件路径
					outPath = new String(outPath.getBytes("8859_1"),"GB2312");
					File file = new File(outPath);
					if (!isInsideDir(baseDir, file)) {
						continue;
					}
					try (InputStream in = zip.getInputStream(entry)) {
						if (!file.exists()) {
							File parent = file.getParentFile();
							if (!parent.exists()) {
								parent.mkdirs();
							}
							file.createNewFile();
						}
						try (OutputStream out = new FileOutputStream(file)) {
							byte[] buf1 = new byte[BUFFER_SIZE];
							int len;
							while ((len = in.read(buf1)) > 0) {
								out.write(buf1, 0, len);
							}
						}
					}
					// Added only after the entry passed both filters and was copied, so the list
					// follows archive order.
					decompressedFiles.add(file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// null, not a partial list, on any failure, even though files written before it stay
			// on disk.
			return null;
		}
		return decompressedFiles;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		// The trailing separator keeps a sibling from matching: for base /data/app, /data/app2/x
		// fails and /data/app/x passes.
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		// getCanonicalPath resolves ".." segments and symbolic links before the prefix test.
		return file.getCanonicalPath().startsWith(base);
	}

	@SuppressWarnings("rawtypes")
	public static Enumeration<?> getZipEntries(File zipFile){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipFile}, null, changeQuickRedirect, true, 1600, new Class[]{File.class}, Enumeration.class);
		if (proxyResult.isSupported) {
			return (Enumeration<?>) proxyResult.result;
		}
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return zip.entries();
	}
	
	
	@SuppressWarnings("rawtypes")
	public static ArrayList<String> listEntryNames(File zipFile){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipFile}, null, changeQuickRedirect, true, 1599, new Class[]{File.class}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList<String>) proxyResult.result;
		}
		ArrayList<String> entryNames = new ArrayList<>();
		
		try {
			Enumeration e = getZipEntries(zipFile);
			while(e.hasMoreElements()){
				ZipEntry entry = (ZipEntry) e.nextElement();
				// This line undoes decodeEntryName: the 8859_1 bytes are the GB2312 bytes it
				// produced, so any name GB2312 can encode comes back unchanged.
				entryNames.add(new String(decodeEntryName(entry).getBytes("8859_1"), "GB2312"));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return entryNames;
	}

    public static String getEntryComment(ZipEntry zipEntry) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipEntry}, null, changeQuickRedirect, true, 1601, new Class[]{ZipEntry.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
    	try {
			if (zipEntry.getComment() == null) {
				return null;
			}
			// Same conversion as decodeEntryName, applied to the entry comment; an entry with no
			// comment gives null.
			return new String(zipEntry.getComment().getBytes("GB2312"), "8859_1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return null;
    }

	public static void addToZip(File sourceFile, ZipOutputStream zos, String basePath, ProgressListener listener) throws IOException {
		if (PatchProxy.proxy(new Object[]{sourceFile, zos, basePath, listener}, null, changeQuickRedirect, true, 1603, new Class[]{File.class, ZipOutputStream.class, String.class, ProgressListener.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// An empty or blank basePath gives just the name; otherwise folder "a" holding "b.txt"
			// gives "a" + separator + "b.txt".
			String pathName = basePath + (basePath.trim().length() == 0 ? "" : File.separator) + sourceFile.getName();
			// Reads the name's chars as 8859_1 bytes and decodes those bytes as GB2312, the
			// reverse of decodeEntryName.
			pathName = new String(pathName.getBytes("8859_1"),"GB2312");
			if (!sourceFile.isDirectory()) {// 文件的情况:
				 
				byte[] bufs = new byte[BUFFER_SIZE];
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sourceFile), BUFFER_SIZE);
				//创建ZIP实体，并添加进压缩包
				ZipEntry zipEntry = new ZipEntry(pathName);
				zos.putNextEntry(zipEntry);
				//读取待压缩的文件并写进压缩包里
				while(true) {
					int read = bis.read(bufs);
					// cancelled is checked after each buffer read, so a large file can stop
					// part-way, and its entry is still closed with what was written.
					if(read == -1|| cancelled){
						break;
					}
					zos.write(bufs, 0, read);
				}
				 
				bis.close();
				zos.flush();
				zos.closeEntry();

			} else {// 文件夹的情况:
				// listFiles returns null for a folder it cannot read; the catch below hands that and
				// every other error on to the zip call.
				File[] files = sourceFile.listFiles();
				// Progress runs in folderNum + 1 steps, one before the children and one after
				// each: 3 children give 25, 50, 75, 100. An empty folder adds no entry of its own
				// and reports just 100.
				int folderNum = files.length;
				if (listener != null)
					listener.onProgress((int)((1/(float)(folderNum+1))*100));
				for (int i=0;i<folderNum;i++) {
					if(cancelled)
						break;
					addToZip(files[i], zos, pathName, listener);
					if (listener != null)
						listener.onProgress((int)(((float)(i+2)/(float)(folderNum+1))*100));
				}
			}
		} catch (Exception e) {
			// Wrapping turns runtime errors into the checked IOException, which zipFiles and
			// zipFilesWithComment catch in order to return false.
			throw new IOException(e);
		}
	}
	
}
