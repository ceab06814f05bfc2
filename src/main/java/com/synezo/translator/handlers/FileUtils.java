package com.synezo.translator.handlers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Class to perform some files operations like: recursive deletes, copies..
 */
public class FileUtils {

    private static final int BUFFER_SIZE = 16384;
    private static String tempDir;

    /**
     * final fixes only the reference, and any caller can still modify the list.
     */
    public final static List<String> GENERATION_FILES = new ArrayList<String>();
    static {
        GENERATION_FILES.add("resources");
        GENERATION_FILES.add("review");
        GENERATION_FILES.add("test");
        GENERATION_FILES.add("annotations.json");
        GENERATION_FILES.add("index.html");        
    }
    
    public final static List<String> OLD_FILES = new ArrayList<String>();
    static {
        OLD_FILES.add("scenarios.xml");
        OLD_FILES.add("variables.xml");
        OLD_FILES.add("events");
    }
	
	
	 /** 
     * Delete a directory recursively
     * @param completName Path of the directory to delete
     */
    public static boolean deepDeleteDir(String completName){
    	// Only the deletion of the root decides the result. Failures inside leave the root
    	// non-empty, so it then returns false. A missing path returns true. An existing path must
    	// be a directory, since list() is null for a plain file.
    	boolean allDeleted = true;
    	File dir = new File(completName);
		if (dir.exists()){
			String[] content=dir.list();
			for (int i=0; i < content.length; i++){
				File file = new File(completName+"/"+content[i]);
				if (file.isDirectory()){
					// The result for a subfolder is ignored here, and the root delete reports any
					// leftover content.
					deepDeleteDir(completName+"/"+content[i]);
				}else{
					file.delete();
				}	
			}
			allDeleted = dir.delete();
		}
		return allDeleted;	
    }
    
    /** 
     * Delete the contents of a directory recursively, keeping the directory itself
     * @param completeName Path of the directory to empty
     */
    public static void deepDeleteDirExceptRoot(String completeName){
    	File dir = new File(completeName);
		if (dir.exists()){
			String[] content=dir.list();
			for (int i=0; i < content.length; i++){
				File file = new File(completeName+File.separator+content[i]);
				if (file.isDirectory()){
					deepDeleteDir(completeName+File.separator+content[i]);
				}else{
					file.delete();
				}	
			}
		}		
    }

	/**
     * Method to recursively delete files and folders.
     * @param path
     */
    public static void deepDelete(String path){

        File f = new File(path);
        if (f.exists()){
	        if (f.isDirectory())
	        	deepDeleteDir(f.getAbsolutePath());
	        else
	        	f.delete();
        }
    }
    
    /**
     * Recursively creates the directory of a file and the file itself
     * @param f File to create
     * @return the created file
     * @throws IOException
     */
    public static File deepCreateFile(File f) throws IOException{
    	safeMkdirs(f.getParentFile());
    	f.createNewFile();
    	return f;
    }
        
    public static void safeMkdirs(File dir) {
	    int counter = 0;
	    // mkdirs() also returns false when the folder already exists, and the exists() check ends
	    // the loop in that case. After 5 failed attempts it only prints a message, so callers find
	    // out when they later create the file. dir must not be null, so a bare file name with no
	    // parent folder cannot be passed through getParentFile().
	    while (!dir.mkdirs()) {
			Thread.yield();
			if(dir.exists()) break;
			counter++;
			if(counter == 5) {
			    System.out.println("Couldn't create dir: "+dir.getAbsolutePath());
			    break;
			}
	    }
    }
    
    private static FileOutputStream getSafeFileOutputStream(File dest, Boolean append) throws FileNotFoundException{
	    int counter = 0;
	    FileOutputStream fos = null;
	    // Up to 5 attempts are made, yielding between them. On the fifth failure the last
	    // FileNotFoundException is rethrown, so this never returns null.
	    while (counter < 5) {
			try {
			    fos = new FileOutputStream(dest, append);
			    break;
			} catch (FileNotFoundException fnfe) {
			    Thread.yield();
			    counter++;
			    if(counter == 5) {
					System.out.println("Couldn't get file: "+dest.getAbsolutePath());
					throw fnfe;
			    }
			}
	    }
	    return fos;
    }
    
    /**
     * Copy all the files or directories to a dir
     * @param sources
     * @param dest
     * @throws IOException 
     */
    public static void copyToDirectory(Collection<?> sources, String dest) throws IOException{    	
    	for (Object source : sources) {
			copyToDirectory(source, dest);
		}    	
    }
    
    /**
     * Copy the source file or directory to a dir
     * @param source
     * @param destPath
     * @throws IOException 
     */
    public static void copyToDirectory(Object source, String destPath) throws IOException{
    	
    	File srcFile = null;
    	
    	if (source instanceof String)
    		srcFile = new File((String)source);
    	else if (source instanceof File)
    		srcFile = (File)source;
    	
    	// Anything that is neither a String nor a File is ignored.
    	if (srcFile != null && srcFile.exists()){
        	if (srcFile.isDirectory()){
            	String sourcePath = srcFile.getPath();	        	    		
            	// A directory is recreated under destPath with its own name. Copying "a/b" to
            	// "out" yields "out/b/...". Empty subfolders are not recreated, because only files
            	// create their parents.
            	for (String child : srcFile.list()) {                       
            		copyToDirectory( sourcePath + File.separator + child, 
            						destPath + File.separator + srcFile.getName());
                  }
            }else{
        		copyFileTo(srcFile.getPath(), destPath + File.separator + srcFile.getName(), false, true);
        	}	
        } 	
    }

    /**
     * Copy source files to a destination file path.
     * @param sourceFilePath Complete path of the source file
     * @param destinationFilePath Complete path of the destination file
     * @throws IOException
     */
    public static void copyFileTo(String sourceFilePath, String destinationFilePath) throws IOException {
    	copyFileTo(sourceFilePath, destinationFilePath, false, true);
    }
    
    /**
     * Copy source files to a destination directory.
     * @param source source file to copy
     * @param destinationPath destination directory
     * @throws IOException
     */
    public static void copyFileTo(File source, String destinationPath) throws IOException {
    	copyFileTo(source, new File(destinationPath), false, true);
    }

    /**
     * Copies src file to dest file. If the dest file does not exist, it is created.
     * @param sourceFilePath complete path of the source file
     */
    public static void copyFileTo(String sourceFilePath, String destinationFilePath, Boolean append, Boolean overwrite) throws IOException {
    	File src = new File(sourceFilePath);
        File dest = new File(destinationFilePath);
        copyFileTo(src, dest, append, overwrite);
    }
    
    public static void copyFilesTo(Collection<String> srcFiles, String destDir) throws IOException{
    	for (String src:srcFiles){
    		File origin = new File(src);
    		// Every source lands in destDir under its own name. Two sources with the same name
    		// overwrite each other, and the last one wins.
    		copyFileTo(origin, new File (destDir + File.separator + origin.getName()), false, true);
    	}
    }
    
    public static void copyFilesTo(List<File> srcFiles, File dest, Boolean append, Boolean overwrite) throws IOException{
    	for (File src:srcFiles){
    		// All sources go to one dest. With append true and a file dest, their contents are
    		// concatenated in list order.
    		copyFileTo(src, dest, append, overwrite);
    	}
    }
    
    public static void copyFileTo(File src, File dest) throws IOException {
    	copyFileTo(src, dest, false, true);    	
    } 
    
    public static void copyFileTo(File src, File dest, Boolean append, Boolean overwrite) throws IOException {
        FileChannel in = null;
        FileChannel out = null;
        // A missing source does nothing and raises no error.
        if(src.exists()){
            //if inputPath equals outputPath -> do nothing
            if(!src.getAbsolutePath().equals(dest.getAbsolutePath())) {
                if (!dest.exists()){
                    safeMkdirs(dest.getParentFile());
                    dest.createNewFile();
                }else if (dest.isDirectory()){
                	dest = new File (dest.getPath() + File.separator + src.getName());
                	if (!dest.createNewFile() && !overwrite){
                		return;
                	}
                }else if (dest.exists() && !overwrite){
                	return;
                }               

                try {
                	
                    in = new FileInputStream(src).getChannel();
                    // With append true the bytes go after the existing content of dest. Otherwise
                    // dest is truncated.
                    out = getSafeFileOutputStream(dest,append).getChannel();
                    in.transferTo(0, in.size(), out);

                } catch (IOException e) {
                    throw e;
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                }
            }
        }
    }
    
    /**
     * Copy contents of a directory to another, even if the destination directory already exists
     * @param sourcePath Path of the source directory
     * @param destinationPath Path of the destination directory
     * @throws IOException
     */
    public static void copyDirectoryIntoDirectory(String sourcePath, String destinationPath) throws IOException{
    	File source = new File(sourcePath);
    	// The contents are merged into the destination, and existing files there are overwritten.
    	// A missing source copies nothing.
    	if (source.isDirectory()){
    		String[] files = source.list();
    		for (int i=0; i<files.length; i++){
    			copyDirectoryIntoDirectory(sourcePath+File.separator+files[i],destinationPath+File.separator+files[i]);
    		}
    	}else{
    		copyFileTo(source, destinationPath);
    	}
    }

    /**
     * Copy from the inputPath to the outputPath
     * @param sourcePath The source path
     * @param destinationPath The destination path
     * @throws IOException
     */
    public static void copyDirectoryTo(String sourcePath, String destinationPath) throws IOException{
        copyDirectoryTo(sourcePath, destinationPath, new ArrayList<String>(), false, true);
    }
    
    public static void copyDirectoryTo(String sourcePath, String destinationPath, Boolean append, Boolean overwrite) throws IOException{
        copyDirectoryTo(sourcePath, destinationPath, new ArrayList<String>(), append, overwrite);
    }

    /**
     * Copy from the inputPath to the outputPath
     * @param sourcePath The source path
     * @param destinationPath The destination path
     * @throws IOException
     */
    public static void copyDirectoryTo(String sourcePath, String destinationPath, Collection<String> excludedFiles, Boolean append, Boolean overwrite) throws IOException{
        File src = new File(sourcePath);
        File dest = new File(destinationPath);
       
        // If the file does not exist,  create it
        if(src.exists() &&
        		!src.getAbsolutePath().equals(dest.getAbsolutePath()) &&
        	 	isNotExcluded(sourcePath) &&
        	 	!excludedFiles.contains(src.getName())){

        	if (!dest.exists()){
        		// dest does not exist in this branch, so isDirectory() is false and the parent
        		// folder of dest is what gets created.
        		if(dest.isDirectory()){
        			safeMkdirs(dest);
        		}else{
        			String correctedDestinationPath = replaceFileSeparator(destinationPath);
        			// Separators are normalized to "/" first, so lastIndexOf("/") finds the parent
        			// on any platform.
        			safeMkdirs(new File(correctedDestinationPath.substring(0, correctedDestinationPath.lastIndexOf("/"))));
        		}
        	}
        	
            if (src.isDirectory()) {
                String[] files = src.list();
                if(files != null){
                    for (String file : files) {
                        copyDirectoryTo(sourcePath + File.separator + file, destinationPath + File.separator + file, excludedFiles, append, overwrite);
                    }
                }else{
                	throw new IOException("Error listing the files on the directory: " + src);
                }
            }else{
            	copyFileTo(src, dest, append, overwrite);         	
            }             
        }
    }
    
    /**
     * Lists all files under a directory
     * @param src
     * @param addDirectory true if you also want to consider directory file type
     * @return
     * @throws FileNotFoundException 
     */
    public static List<File> listFilesUnder (File src, boolean addDirectory) throws FileNotFoundException{
    	return listFilesUnder(src, addDirectory, new ArrayList<String>());
    } 
    
    /**
     * Lists all files under a directory with a filter of an extension
     * @param src
     * @param addDirectory true if you also want to consider directory file type
     * @return
     * @throws FileNotFoundException 
     */
    public static List<File> listFilesUnder (File src, boolean addDirectory, String fileExtension) throws FileNotFoundException{

        // Throws before walking when src is null, missing, not a directory or unreadable.
        validateDirectory(src);
        List<File> result = getFilesUnderNoSort(src, addDirectory, Arrays.asList(fileExtension), null, null);
        // File ordering compares abstract paths lexicographically, and case sensitivity follows
        // the platform.
        Collections.sort(result);
        return result;
    }
    
    /**
     * Lists all files under a directory with a filter of an extension
     * @param src
     * @param addDirectory true if you also want to consider directory file type
     * @return
     * @throws FileNotFoundException 
     */
    public static List<File> listFilesUnder (File src, boolean addDirectory, List<String> fileExtensions) throws FileNotFoundException{

        validateDirectory(src);
        List<File> result = getFilesUnderNoSort(src, addDirectory, fileExtensions, null, null);
        Collections.sort(result);
        return result;
    }
    
    /**
     * Lists all files under a directory with a filter of extensions and folders
     * @param src
     * @param addDirectory true if you also want to consider directory file type
     * @return
     * @throws FileNotFoundException 
     */
    public static List<File> listFilesUnderNotExcluded (File src, boolean addDirectory,
    		List<String> includeExtensions, List<String> excludeExtensions, List<String> excludeFolders) throws FileNotFoundException{

        validateDirectory(src);
        List<File> result = getFilesUnderNoSort(src, addDirectory, includeExtensions, excludeExtensions, excludeFolders);
        Collections.sort(result);
        return result;
    }  
    
    /**
     * List the directory files without sorting them
     * @param src directory to start listing
     * @param addDirectory should the result set include the directories
     * @param includeExtensions should the resultset include only those with certain file extensions
     * @param excludeExtensions file extensions to leave out of the resultset
     * @param excludeFolders folder names not to descend into
     * @return list of the files under the directory src
     */
    private static List<File> getFilesUnderNoSort (File src, boolean addDirectory, List<String> includeExtensions, List<String> excludeExtensions, List<String> excludeFolders) throws FileNotFoundException{
    	List<File> result = new ArrayList<File>();
        // With an include filter, a file is kept when its name ends with any listed extension. The
        // exclude filter is applied afterwards and wins. Suffixes are plain string ends, so "xml"
        // also matches "fooxml".
        Boolean hasIncludeFilter = includeExtensions != null && !includeExtensions.isEmpty();
        Boolean hasExcludeFilter = excludeExtensions != null && !excludeExtensions.isEmpty();

    	for (File file : src.listFiles()) {
            if (file.isFile()){
                
                Boolean includeFile = true;
                if(hasIncludeFilter){
                    included:{
                        for (String fileExtension : includeExtensions) {
                            if (!file.getName().endsWith(fileExtension)){
                                includeFile = false;
                            }else{
                                includeFile = true;
                                break included;
                            }
                        }
                    }
                }

                if(hasExcludeFilter){
                    excluded:{
                        for (String fileExtension : excludeExtensions) {
                            if (file.getName().endsWith(fileExtension)){
                                includeFile = false;
                                break excluded;
                            }
                        }
                    }
                }

                if(includeFile)
                    result.add(file);
            }else{

                Boolean includeFolder = true;
                // Excluded folders are matched by exact name at any depth, and they are neither
                // listed nor descended into.
                if(excludeFolders != null && !excludeFolders.isEmpty()){
                    excluded:{
                        for (String folderName : excludeFolders) {
                            if (file.getName().equals(folderName)){
                                includeFolder = false;
                                break excluded;
                            }
                        }
                    }
                }

                if(includeFolder){
                    // Directories are listed only when addDirectory is set and no extension filter
                    // is given.
                    if(addDirectory && !hasIncludeFilter && !hasExcludeFilter)
                        result.add(file);

                    List<File> deeperList = getFilesUnderNoSort(file, addDirectory, includeExtensions, excludeExtensions, excludeFolders);
                    result.addAll(deeperList);
                }
            }
        }
        return result;
    }
    
    /**
     * Utility method to check the directory
     * @param aDirectory
     * @throws FileNotFoundException
     */
    private static void validateDirectory (File aDirectory) throws FileNotFoundException {
    	if (aDirectory == null) {
    		throw new IllegalArgumentException("Directory should not be null.");
    	}
    	if (!aDirectory.exists()) {
    		throw new FileNotFoundException("Directory does not exist: " + aDirectory);
    	}
    	if (!aDirectory.isDirectory()) {
    		throw new IllegalArgumentException("Is not a directory: " + aDirectory);
    	}
    	if (!aDirectory.canRead()) {
    		throw new IllegalArgumentException("Directory cannot be read: " + aDirectory);
    	}
    }
    
    public static boolean isFileInDirectory(File folder, String fileName){
        boolean found = false;
        try {
        	validateDirectory(folder);
        	String[] files = folder.list();
        	for (int i=0; i< files.length; i++){
        		if (files[i].equals(fileName)){
        			found = true;
        			break;
        		}
        	}
        }
        catch (FileNotFoundException e){
        	// A missing folder is reported as IllegalArgumentException. Only direct children are
        	// compared, by exact name.
        	throw new IllegalArgumentException("Directory does not exist: " + folder);
        }
        return found;
    }
    
     /**
     * GZip a file
     * @param file File to zip, the compressed copy is written next to it with a .gz extension
     */
    public static void gzip(File file) throws ZipException, IOException{
    	gzip(file, file.getAbsolutePath(), false);
    }
    
    public static void gzip(List<File> files, Boolean replace) throws ZipException, IOException{
    	
    	for (File file:files){
    		gzip(file, file.getAbsolutePath(), replace);
    	}
    }
    
    /**
     * Gzip a file.
    @param replace will swap the file
     */
    public static void gzip(File file, String dest, Boolean replace) throws ZipException, IOException{
        if (file.exists()){
            FileInputStream in = null;
            GZIPOutputStream out = null;

            try {

                in = new FileInputStream(file);
                
                // "a.txt" becomes "a.txt.gz", and becomes "a.txt.gz.gz" when that file already
                // exists.
                if (!dest.endsWith(".gz"))
                	dest = dest + ".gz";
                File output = new File(dest);
                
                //To avoid trying to zip a file to itself
                if (output.exists())
                	dest = dest + ".gz";
                output = FileUtils.deepCreateFile(new File(dest)); 
                out = new GZIPOutputStream(new FileOutputStream(output));                         

                byte buf[] = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }                         
                // The input is closed and nulled, and out is finished and nulled, so the finally
                // block does not close them again.
                in.close();
                in = null;
                // finish() writes the gzip trailer. Without it the output is truncated.
                out.finish();
                out.close();
                out = null;  
                if (replace){              	              	
                	FileUtils.deepDelete(file.getAbsolutePath());
                	output.renameTo(new File(output.getAbsolutePath().substring(0, dest.length()-3)));
                }                             
            } catch (IOException e) {            	
                // Every IOException surfaces as ZipException carrying only the message.
                throw new ZipException(e.getMessage());
            }finally{
            	if (in !=null)
            		try {
						in.close();
					} catch (IOException e) {
						throw e;
					}
            	if (out !=null)
            		try {
						out.close();
					} catch (IOException e) {
						throw e;
					}            	
            }
        }
    }

    /**
     * Compress a list of files into a zip file. If the files list contains a folder, it will create
     * the whole folder structure inside the zip file. If an error occurs, no zip file will be created.
    @param filesToZip list of paths (files or directories)
     * @param destinationPath directory where you want to store the zip file
     * @param zipFileName name you want for the zip file
     * @throws IOException
     */
    public static void zip(List<String> filesToZip, String destinationPath, String zipFileName) throws IOException{
        zip(filesToZip, destinationPath, zipFileName, "");
    }

    /**
     * Compress a list of files into a zip file. If the files list contains a folder, it will create
     * the whole folder structure inside the zip file. If an error occurs, no zip file will be created.
    @param filesToZip list of paths (files or directories)
     * @param destinationPath directory where you want to store the zip file
     * @param zipFileName name you want for the zip file
     * @throws IOException
     */
    public static void zip(List<String> filesToZip, String destinationPath, String zipFileName, String entryPrefix) throws IOException{
    	ZipOutputStream out = null;
    	FileInputStream fis = null;
    	FileOutputStream fos = null;
    	try {
    		fos = new FileOutputStream(destinationPath + File.separator + zipFileName);
    		out = new ZipOutputStream(fos);
    		out.setLevel(Deflater.DEFAULT_COMPRESSION);
    		byte[] readBuffer = new byte[BUFFER_SIZE];
    		int bytesIn = 0;

    		// For each file that is received into the files list.
    		for (Iterator<String> i = filesToZip.iterator(); i.hasNext();) {

    			String dirPath = i.next();
    			File f = new File(dirPath);
    			// Each listed path is stored relative to its own parent. "/data/proj" gives
    			// entries "proj/...".
    			String prefixToRemove = getPrefixToRemove(f.getPath());
    			if (f.isDirectory()) {
    				zipDir(dirPath, out, prefixToRemove);
    			}else{
    				fis = new FileInputStream(f);

    				String entryPath = removePrefix(f.getPath(), prefixToRemove);

    				ZipEntry anEntry = new ZipEntry(entryPrefix + entryPath);
    				// putNextEntry throws ZipException on a duplicate entry name, for example when
    				// two listed paths share a last segment.
    				out.putNextEntry(anEntry);
    				while ((bytesIn = fis.read(readBuffer)) != -1) {
    					out.write(readBuffer, 0, bytesIn);
    				}
    				out.flush();
    				out.closeEntry();
    				fis.close();
    			}   			
    		}
    		out.close();
    		fos.close();    		    		
    	}catch (IOException e) {
    		throw e;
    	}finally{
    		if (out != null)
    			out.close();	
    		if (fis != null)
    			fis.close();
    		if (fos != null)
    			fos.close();
    	}
    }

    public static File makeZipFile(String tempFolder, String name, String zipRootFolder) throws IOException{
        try {

            // tempFolder is joined without a separator, so it must end with one. Any earlier file
            // with this name is replaced.
            File zipfile = new File(tempFolder + name);
            zipfile.delete();
            zipfile.createNewFile();

            // Build the zip file with the folder inside
            List<String> files = new ArrayList<String>();
            File dir = new File(tempFolder + zipRootFolder);
            files.add(dir.getPath());

            FileUtils.zip(files, tempFolder, zipfile.getName());

            return zipfile;

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException, which has already been printed, so callers must
        // handle null.
        return null;
    }

     /**
     * Compress a list of files into a zip file. If the files list contains a folder, it will create
     * the whole folder structure inside the zip file. If an error occurs, no zip file will be created.
     * @param filesToZip list of paths (files or directories)
     * @param destinationPath directory where you want to store the zip file
     * @param zipFileName name you want for the zip file
     * @throws IOException
     */
    public static void zipExport(List<String> filesToZip, String destinationPath, String zipFileName, String prefixToRemove) throws IOException{

        ZipOutputStream out = null;
        FileInputStream fis = null;
    	FileOutputStream fos = null;

        try {
            
            fos = new FileOutputStream(destinationPath + File.separator + zipFileName);
    		out = new ZipOutputStream(fos);

            out.setLevel(Deflater.DEFAULT_COMPRESSION);
            byte[] readBuffer = new byte[BUFFER_SIZE];
            int bytesIn = 0;

            // For each file that is received into the files list.
            for (Iterator<String> i = filesToZip.iterator(); i.hasNext();) {
                String dirPath = i.next();
                File f = new File(dirPath);

                if (f.isDirectory()) {
                    zipDir(dirPath, out, prefixToRemove);
                }else{

                    fis = new FileInputStream(f);
                    // The caller's prefixToRemove must start every listed path, because only its
                    // length is stripped.
                    String entryPath = removePrefix(f.getPath(), prefixToRemove);

                    ZipEntry anEntry = new ZipEntry(entryPath);
                    out.putNextEntry(anEntry);
                    while ((bytesIn = fis.read(readBuffer)) != -1) {
                        out.write(readBuffer, 0, bytesIn);
                    }
                    out.flush();
                    out.closeEntry();
                    fis.close();
                }
            }
            out.close();
            fos.close();
        }catch (IOException e) {
            throw e;
        }finally{
        	if (out != null)
        		out.close();
        	if (fos != null)
        		fos.close();
            if (fis != null)
				fis.close();
        }
    }

     /**
     * Compress a project into a zip file.
     * @param src path to the project
     * @param dest zip file to generate
     * @param excludes list of directories and files to be excluded
     * @throws IOException
     */
    public static File zipProject(String src, String dest, Collection<String> excludes) throws IOException{
        return zipProject(src, dest, excludes, "");
    }

    /**
     * Compress a project into a zip file.
     * @param src path to the project
     * @param dest zip file to generate
     * @param excludes list of directories and files to be excluded
     * @param entriesPrefix prefix to the files exported to the zip file
     * @throws IOException
     */
    public static File zipProject(String src, String dest, Collection<String> excludes, String entriesPrefix) throws IOException{

        File output = null;
        File project = new File(src);

        // Non-directories and unreadable folders are rejected before the output file is opened.
        if (project.isDirectory()){
            if(project.canRead()){
                //The zipping process
                ZipOutputStream out = null;
                try{
                    out = new ZipOutputStream(new FileOutputStream(dest));

                    ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                    zipDirProject(src, out, buffer, entriesPrefix, excludes);
                    output = new File(dest);

                }finally{
                    if(out!=null)out.close();
                }
                return output;
            }else{
                throw new IllegalArgumentException("project path cannot be read");
            }

        }else{
            throw new IllegalArgumentException("project path is not a directory");
        }
    }
    
    private static void zipDirProject (String src, ZipOutputStream out, ByteBuffer buffer, String entryPrefix, Collection<String> excludes) throws IOException{
        
        File zipSource = new File(src);

        for (String name : zipSource.list()) {

            if(!excludes.contains(name)){

                File file = new File(zipSource, name);
                if (file.isDirectory()) {

                    // Directory entries end in "/" so empty folders survive in the archive. Entry
                    // names always use "/", whatever the platform.
                    String dirEntryName = entryPrefix + name + "/";
                    out.putNextEntry(new ZipEntry(dirEntryName));
                    // Excludes apply only to the project's top level, because the recursion passes
                    // an empty list.
                    zipDirProject(file.getPath(), out, buffer, dirEntryName, new ArrayList<String>());

                }else{

                    out.putNextEntry(new ZipEntry(entryPrefix + name));

                    FileChannel in = null;
                    try{
                        in = new FileInputStream(file).getChannel();
                        int bytesRead;
                        // The buffer is cleared after every chunk, so each read starts at position
                        // 0 and array()[0..bytesRead) holds exactly the new bytes. array() needs a
                        // heap buffer, which ByteBuffer.allocate provides.
                        while((bytesRead = in.read(buffer)) != -1) {
                            // prepare the buffer to be drained
                            buffer.flip();
                            out.write(buffer.array(), 0, bytesRead);
                            //make the buffer empty, ready for filling
                            buffer.clear();
                        }
                    }finally{
                        if(in!=null)in.close();
                    }
                }
                out.closeEntry();
            }

        }
    }

    /**
     * Zip from disk to a byte array in memory.
     * @param filesToZip list of files or folders
     * @throws IOException
     */
    public static byte[] ZipFromDiskToMemory (List<String> filesToZip) throws IOException{

    	ByteArrayOutputStream result = new ByteArrayOutputStream();
        // Objects which will make the conversion.
        ZipOutputStream out = new ZipOutputStream(result);
        out.setLevel(Deflater.DEFAULT_COMPRESSION);

        for (Iterator<String> i = filesToZip.iterator(); i.hasNext();) {
            String dirPath = i.next();
            File file = new File(dirPath);

            // Remove prefix will be used to remove the path and left only the entry in the zip file.
            String prefixToRemove = getPrefixToRemove(file.getPath());

            zipDir(dirPath, out, prefixToRemove);
        }

        result.close();
        // The zip stream must be closed before toByteArray(), because closing writes the central
        // directory. Closing the ByteArrayOutputStream first has no effect.
        out.close();

        return result.toByteArray();
    }

    /**
     * Gets the prefix to remove when adding the entries to the zip. Gets the entire path, except the last part
     * @param dirPath the path to analyse
     * @return The prefix to be removed
     */
    private static String getPrefixToRemove (String dirPath){
        // Keeps everything up to and including the last separator, so entries are named relative
        // to the parent of the listed path. "/data/proj" gives "/data/". A path with no separator
        // gives "", and the whole path is kept.
        int i = dirPath.lastIndexOf(File.separator);
        return dirPath.substring(0, i+1);
    }

    /**
     * Zip from a byte array to another byte array in memory
     * @param filesToZip list of zip entries
     * @throws IOException
     */
    public static byte[] ZipFromMemoryToMemory (List<Object[]> filesToZip) throws IOException{

        int bytesIn = 0;
        byte[] readBuffer = new byte[BUFFER_SIZE];
        //Byte array where the result will be stored
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(result);
        ZipEntry entry;

        for (Iterator<Object[]> i = filesToZip.iterator(); i.hasNext();) {
            Object[] element = i.next();

            //Entry
            entry = (ZipEntry) element[0];
            out.putNextEntry(entry);

            //Bytes
            ByteArrayInputStream bis = new ByteArrayInputStream((byte[]) element[1]);

            while ((bytesIn = bis.read(readBuffer)) != -1) {
                out.write(readBuffer, 0, bytesIn);
            }
            bis.close();
        }
        out.close();
        result.close();

        return result.toByteArray();
    }

    /**
     * Adds a folder and all its inside files and folders into a zip file.
     * @param dir2zip Path of directory you want to compress.
     * @param zos Stream of the zip file to be filled.
     * @param prefixToRemove prefix that will be removed from the whole path.
     * @throws IOException
     */
    private static void zipDir(String dir2zip, ZipOutputStream zos, String prefixToRemove) throws IOException {

        // Create the zip:
        File zipDirFile = new File(dir2zip);
        // list() returns null for anything that is not a readable directory. Such a path is zipped
        // as a single file taken from its parent folder.
        String[] dirList = zipDirFile.list();
        if (dirList == null) {
            // A file is zipped on its own
            dirList = new String[] { zipDirFile.getName() };
            zipDirFile = zipDirFile.getParentFile();
        }

        byte[] readBuffer = new byte[BUFFER_SIZE];
        int bytesIn = 0;

        // For each file or folder within the folder.
        for (int i = 0; i < dirList.length; i++) {
            File f = new File(zipDirFile, dirList[i]);
            if (f.isDirectory()) {
                // If it is a folder:
                String filePath = f.getPath();
                zipDir(filePath, zos, prefixToRemove);
                continue;
            }
            // We get the stream of the file:
            FileInputStream fis = new FileInputStream(f);

            // Entry names come from getPath(), so they carry the platform separator.
            String entryPath = removePrefix(f.getPath(), prefixToRemove);

            // We create the corresponding entry in the zip file:
            ZipEntry anEntry = new ZipEntry(entryPath);
            zos.putNextEntry(anEntry);
            // binary write of the file into the zip file.
            while ((bytesIn = fis.read(readBuffer)) != -1) {
                zos.write(readBuffer, 0, bytesIn);
            }
            // When it finishes:
            zos.flush();

            zos.closeEntry();
            fis.close();
        }

        // We check if it has entries or it is empty in order to add it
        if(dirList.length == 0){
            String entryPath = removePrefix(zipDirFile.getPath(), prefixToRemove);
            ZipEntry anEntry = new ZipEntry(entryPath + "/");
            zos.putNextEntry(anEntry);
            zos.closeEntry();
        }
    }

    /**
     * Removes the prefix from an path
     * @param path path to remove
     * @param prefix prefix to delete
     * @return The path without the prefix
     */
    private static String removePrefix (String path, String prefix){
        // Only the prefix length is used and the path is not checked to start with it. With prefix
        // "/data/", "/data/proj/a.txt" becomes "proj/a.txt". A prefix longer than the path throws
        // StringIndexOutOfBoundsException.
        return path.substring(prefix.length(), path.length());
    }

    /**
     * Unzip a byte array to a list of byte arrays
     * @param zipedData data to unzip
     * @return list of files (one per index)
     * @throws Exception
     */
    public static List<Object[]> UnZipFromMemoryToMemory(byte[] zipedData) throws Exception {

        int count = 0;
        List<Object[]> result = new Vector<Object[]>();
        ByteArrayOutputStream bos = null;
        byte[] data = new byte[BUFFER_SIZE];

        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipedData));
        ZipEntry entry;

        while ((entry = zis.getNextEntry()) != null) {

            bos = new ByteArrayOutputStream();
            while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                bos.write(data, 0, count);
            }

            // Each tuple is {ZipEntry, byte[]}, the same shape ZipFromMemoryToMemory takes, so the
            // two round-trip. Directory entries get empty arrays.
            Object[] tupla = new Object[2];
            tupla[0] = entry;
            tupla[1] = bos.toByteArray();
            result.add(tupla);

        }
        zis.close();
        if (bos != null) {
            bos.close();
        }
        return result;
    }

    /**
     * Unzip a byte array into a destination folder on disk
     * @param zipedFile data to unzip
     * @param destinationFolder folder where the entries are written
     * @throws IOException
     */
    public static void UnZipFromMemoryToDisk(byte[] zipedFile, String destinationFolder) throws IOException {

        int count = 0;
        BufferedOutputStream dest = null;
        byte[] data = new byte[BUFFER_SIZE];

        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipedFile));
        ZipEntry entry;

        while ((entry = zis.getNextEntry()) != null) {

            // Add the difference with the filename.
            File entryFile = new File(destinationFolder + File.separator + entry.getName());

            // Every entry is checked before its folder or file is created. One entry that resolves
            // outside destinationFolder aborts the whole extraction, but entries already written
            // stay on disk.
            if (!isInsideFolder(new File(destinationFolder + File.separator), entryFile)) {
                zis.close();
                throw new IOException("Zip entry is outside of the destination folder: " + entry.getName());
            }

            // Directory entries only create folders, and file entries create their parents first,
            // so entry order does not matter.
            if (entry.isDirectory()) {
                safeMkdirs(entryFile);
                continue;
            }

            File parent = entryFile.getParentFile();
            safeMkdirs(parent);
            
            FileOutputStream fos = new FileOutputStream(entryFile);
            dest = new BufferedOutputStream(fos, BUFFER_SIZE);
            while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                dest.write(data, 0, count);
            }
            dest.flush();
            dest.close();
        }

        zis.close();
    }

     /**
     * Unzip a compressed file
     * @param zipFilePath compressed file path
     * @param destinationFolder destination folder where you want the result
     * files to be stored
     * @param prefixToRemove prefix while unzipping, it will not append it to the final path
     * @throws IOException
     */
    public static void unZip(String zipFilePath, String destinationFolder, String prefixToRemove) throws IOException{

        BufferedOutputStream dest = null;
    	FileOutputStream fos = null;
        BufferedInputStream is = null;                
        File zipFilefile = new File(zipFilePath);

        // An empty prefix means entry names are used whole.
        int prefixLength = prefixToRemove.length();
        
        ZipFile zipfile = new ZipFile(zipFilefile, ZipFile.OPEN_READ);
        Enumeration<? extends ZipEntry> e = zipfile.entries();

        try {
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                is = new BufferedInputStream(zipfile.getInputStream(entry));

                int currentByte;
                // establish buffer for writing file
                byte data[] = new byte[BUFFER_SIZE];

                String entryPath = destinationFolder + File.separator;

                // The prefix is stripped only when the entry name starts with it. With prefix
                // "proj/", "proj/a/b.txt" goes to destinationFolder/a/b.txt, while "other/c.txt"
                // keeps its full name.
                if(prefixLength > 0 && entry.getName().startsWith(prefixToRemove)){
                    // write the current file to disk
                    entryPath += entry.getName().substring(prefixLength);
                }else{
                    entryPath += entry.getName();
                }

                // Entry names written with backslashes become nested folders on this platform.
                // Example: "a\b.txt" under "/out" becomes "/out/a/b.txt".
                entryPath = entryPath.replace("\\", File.separator);
                File entryFile = new File(entryPath);

                // This check runs after the backslash rewrite and before any folder or file is
                // created, so an entry such as "../x" is rejected before anything lands outside
                // destinationFolder.
                if (!isInsideFolder(new File(destinationFolder + File.separator), entryFile)) {
                    throw new IOException("Zip entry is outside of the destination folder: " + entry.getName());
                }

                if(entry.isDirectory()){
                    safeMkdirs(entryFile);
                }else{

                    File parent = entryFile.getParentFile();                    
                    safeMkdirs(parent);

	                // fos keeps its previous value when the open fails, and is closed again below.
	                try{
                		fos = new FileOutputStream(entryFile);
	                }catch(FileNotFoundException ex){
	                	// entries that cannot be written are skipped
	                	continue;
	                }


                    dest = new BufferedOutputStream(fos, BUFFER_SIZE);
                    // read and write until last byte is encountered
                    while ((currentByte = is.read(data, 0, BUFFER_SIZE)) != -1) {
                        dest.write(data, 0, currentByte);
                    }
                    dest.flush();
                }
                is.close();
                
                if (dest!=null)
                	dest.close();
                if (fos != null)
            			fos.close();
            }
        } catch (IOException ioe) {
            throw ioe;
        } finally {
        	zipfile.close();
            if (is != null)
                is.close();
            if (dest != null)
                dest.close();
            if (fos != null)
    			fos.close();
        }
    }

    public static void unZip(String zipFilePath, String destinationFolder) throws IOException{
        unZip(zipFilePath, destinationFolder, "");
    }

    /**
     * Checks whether a file is located inside a folder (or is the folder itself)
     * @param folder base folder
     * @param file file to check
     * @return true if the file resolves to a location inside the folder
     * @throws IOException
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Both paths are made canonical first, so ".." segments and symbolic links are resolved
        // before comparing. The separator is appended to the base before the prefix test, so
        // "/out2/x" does not count as inside "/out". The folder itself also counts as inside.
        String basePath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(basePrefix);
    }

    /**
     * Copy a source file to a destination directory under a new name.
     * @param source source file
     * @param newName name of the copy in its destination
     * @param destination path to the destination directory
     * @throws IOException
     */
    @Deprecated
    public static void copyFileAs(File source, String newName, String destination) throws IOException{
        copyFileTo(source, destination + File.separator + newName);
    }

    public static String grepFileName(String pathFileName){
        int size=pathFileName.length();
        int i=0;
        // Scans back to the last File.separatorChar. "a/b/c.txt" on Unix gives "c.txt", and a name
        // with no separator is returned whole.
        for(i=size-1; i>=0 && pathFileName.toCharArray()[i]!=File.separatorChar; i--);
        return pathFileName.substring(i+1, size);
    }
    
    /**
     * Returns false on any IOException, including a missing source, instead of throwing. Callers
     * use the result to decide whether to delete the source.
     */
    public static boolean copySimpleFile(File source, File dest) throws IOException {
        FileChannel in = null, out = null;
        try {

            in = new FileInputStream(source).getChannel();

            if (!dest.exists()){
                safeMkdirs(dest.getParentFile()); 
                dest.createNewFile();
            }
            
            out = new FileOutputStream(dest).getChannel();
            in.transferTo(0, in.size(), out);

        } catch (IOException e) {
        	return false;
        }finally{
            if (out != null)
                out.close();
            if (in != null)
                in.close();
        }
        return true;
    	
    }
    
    public static void deepCopy(String input, String output) throws IOException{

    	if ((input !=null) && (output != null)){

    		File inputFile = new File(input);
    		File outputFile = new File(output);    		
    		if (inputFile.exists() && 
    				(!inputFile.getAbsolutePath().equals(outputFile.getAbsolutePath())) && 
    				(isNotExcluded(input))){

    			if (inputFile.isDirectory()){
    				String[] fileNames = inputFile.list();
    				
    					if (!outputFile.exists())
    						safeMkdirs(outputFile);
    				
    				for (String fileName : fileNames) {
    					deepCopy(input + "/" + fileName, output + "/" + fileName);
    				}
    			}else{
    				copySimpleFile(inputFile, outputFile);
    			}
    		}
    		
    	}
    	
    }
    
    private static boolean isNotExcluded(String name){
    	// The pattern is compiled again on every call.
    	Pattern excludes = Pattern.compile(".git|.svn|.project");  
    	return !excludes.matcher(new File(name).getName()).matches();
    }
    
    /**
     * Synchronized on the class, so all calls run one at a time. The length is cast to int, so the
     * file must be under 2 GiB. Only the length seen at the start is read.
     */
    public static synchronized byte[] getBytesFromFile(File file) throws IOException
    {
        InputStream is = new FileInputStream(file);
        long length = file.length();

        byte[] bytes = new byte[(int)length];

        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        // An early end of stream leaves offset short, and this is reported as an error rather than
        // returning a partly filled array.
        if (offset < bytes.length) {
            is.close();
            throw new IOException("Could not completely read file "+file.getName());
        }

        is.close();
        return bytes;
    }
    
    public static void moveNotUsedFilesTo( String projectPath, List<String> directories, List<String> pathUsedFiles, String tmpRoot) throws IOException{
        
    	for (String stringDirectory:directories){

            File currentDirectory = new File(projectPath + File.separator + stringDirectory);
            
            //If the directory exists. -> move the files
            if(currentDirectory.isDirectory()){
                for(File inputFile:currentDirectory.listFiles()){

                    // pathUsedFiles is compared against getPath() of paths built as
                    // projectPath/separator/directory/separator/name, so entries must be spelled
                    // the same way.
                    if(!pathUsedFiles.contains(inputFile.getPath())){
                        
                        File outputDir = new File(tmpRoot + File.separator + stringDirectory);
                        if(!outputDir.exists()){
                        	safeMkdirs(outputDir);                            
                        	// deleteOnExit removes the folder at JVM exit only if it is empty by
                        	// then.
                        	outputDir.deleteOnExit();
                        }
                        
                        File outputFile = new File(outputDir.getPath() + File.separator + inputFile.getName());
                        
                        if (inputFile.exists()){
                        	if (inputFile.isDirectory()){
                        		copyDirectoryTo(inputFile.getAbsolutePath(), outputFile.getAbsolutePath(), new ArrayList<String>(), false, true);
                        		deepDeleteDir(inputFile.getAbsolutePath());                        		
                        	}else{
                	            // A file is deleted only after a successful copy. Directories
                	            // above are deleted after copyDirectoryTo, which throws on
                	            // failure.
                	            if (copySimpleFile(inputFile, outputFile)){
                	            	inputFile.delete();
                	            }
                        	}              	            
                        }
                        
                        
                    }
                }
            }
        }   
    }

    public static void deleteNotUsedFiles(String projectPath, List<String> directories, List<String> pathUsedFiles) throws IOException{

    	for (String stringDirectory:directories){

            File currentDirectory = new File(projectPath + File.separator + stringDirectory);

            //If the directory does not exist. -> do nothing
            if(currentDirectory.isDirectory()){
                for(File inputFile : currentDirectory.listFiles()){

                    // Anything in the listed directories whose path is not in pathUsedFiles is
                    // removed, folders included.
                    if(!pathUsedFiles.contains(inputFile.getPath())){
                    	
                    	if (inputFile.exists()){
                    		if (inputFile.isDirectory()){
                    			deepDeleteDir(inputFile.getAbsolutePath());
                    		}else{
                    			inputFile.delete();
                    		}
                    	}
                    }
                }
            }
        }
    }

    /**
     * Checks whether a filename contains any of these characters: \ / | : * ? " < >
     * @param fileName
     * @return true if it contains any of these characters
     */
    public static boolean validateFilename(String fileName) {
		// Returns true when a forbidden character is present, that is, when the name is not
		// usable.
		return (fileName.matches(".*[\\\\|/|\\||:|\\?|\\*|\"|<|>].*"));
	}
    
    /**
     * Backslashes are turned into slashes (unless the path is a file URL or starts with a backslash)
     * and a path separator is appended when necessary
     * @param path
     * @return the path with the correct separators
     */
    public static String correctSeparators(String path){
        
        String correctedPath = path;
        
        boolean isFileURL = correctedPath.startsWith("file:///") || correctedPath.startsWith("\\");
        if ( !isFileURL){
            correctedPath = replaceFileSeparator(correctedPath);
        }
        correctedPath = addPathSeparatorIfNecessary(correctedPath);
        
        return correctedPath;
    }
    
    public static final String getTempDir() {

        // Created once per JVM as <tmpdir>/Synezo/<random UUID>/, so each run gets its own folder.
        // The cached value always ends with a separator.
        if (tempDir == null) {                    
            String tempPath = System.getProperty("java.io.tmpdir");
            if (!tempPath.endsWith(File.separator)) {
                tempPath += File.separator;
            }
            tempPath += "Synezo" + File.separator + UUID.randomUUID() + File.separator;
            File tempDirFile = new File(tempPath);
            if (!tempDirFile.exists()) {
                tempDirFile.mkdirs();
            }
            tempDir = tempPath;
        }
        return tempDir;
    }
   
    public static String replaceFileSeparator(String path){
        
        String correctedPath = path;
        correctedPath = correctedPath.replaceAll("\\\\", "/");
        // A single replaceAll turns "///" into "//", so the loop repeats until none is left.
        // "a\\b//c" becomes "a/b/c".
        while (correctedPath.contains("//")){
            correctedPath = correctedPath.replaceAll("//", "/");
        }
        
        return correctedPath;        
    }
    
    /**
     * 
     * @param path 
     * @return the path with File.separator appended to the end, if it wasn't there before
     */
    public static String addPathSeparatorIfNecessary(String path){
        
        StringBuilder pathWithSeparator = new StringBuilder("");
        
        // null or "" gives "". Paths ending in ".jsp" get no separator. "dir" becomes "dir/" on
        // Unix.
        if ((path != null) && (!path.equals(""))){
            
            pathWithSeparator.append(path);
            if (( !path.endsWith(File.separator)) && ( !path.endsWith("\\")) && ( !path.endsWith(".jsp"))){
                pathWithSeparator.append(File.separator);
            }                   
            
        }        
        return pathWithSeparator.toString();
    }
    
    public static byte[] readFileBytes(String path) throws IOException{
        File file = new File(path);
        // readNBytes stops at end of file. If the file shrank, the tail of the array stays zero.
        byte[] b = new byte[(int) file.length()];
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            fileInputStream.readNBytes(b, 0, b.length);
        }
        return b;
    }
    
    public static String readFile(String path) throws IOException {
    	  String result = null;
    	  DataInputStream in = null;

    	  try {
    	    File f = new File(path);
    	    byte[] buffer = new byte[(int) f.length()];
    	    in = new DataInputStream(new FileInputStream(f));
    	    in.readFully(buffer);
    	    // Bytes are decoded with the platform default charset.
    	    result = new String(buffer);
    	  } catch (IOException e) {
    	    // IO failures are rethrown unchecked, so callers see no IOException.
    	    throw new RuntimeException("IO problem in readFile", e);
    	  } finally {
    	    try {
    	      in.close();
    	    } catch (IOException e) { /* ignore it */
    	    }
    	  }
    	  return result;
    	}
    
    
    public static File searchFileByName(File file, String name) {
        if(file.getName().equals(name)) {
            return file;
        }

        if(file.isDirectory()) {
            // Depth-first search. The first match in listFiles() order is returned, and that order
            // is not specified. Returns null when nothing matches.
            for(final File child : file.listFiles()) {
                final File result = searchFileByName(child, name);
                if(result != null) {
                    return result;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Reads a file and adds every line into a list
     * @param filename file path
     * @return list of lines from the file
     * @throws IOException
     */
    public static List<String> fileToLines(String filename) throws IOException {
        List<String> lines = new LinkedList<String>();
        String line = "";
        // FileReader uses the platform default charset. Line terminators are dropped from each
        // line.
        BufferedReader in = new BufferedReader(new FileReader(filename));
        while ((line = in.readLine()) != null) {
            lines.add(line);
        }
        in.close();
        return lines;
    }
}
