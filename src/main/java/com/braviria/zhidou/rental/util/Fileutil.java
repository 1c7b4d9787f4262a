/*
 * Static helpers for file work on Android storage: checking the external storage state, testing,
 * creating and deleting paths, saving and loading one serialized BaseBean per file, and copying a
 * raw resource or an asset to a path. Each method catches its own errors, prints the stack trace
 * and reports only a false or null result, so callers learn success or failure and nothing more.
 * deleteDirectory works through deleteFile and calls itself for subfolders, and loadBean reads
 * exactly what saveBean writes with Java object serialization.
 */
package com.braviria.zhidou.rental.util;

import android.content.Context;
import android.os.Environment;

import com.braviria.zhidou.rental.element.BaseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Fileutil
{
    /**
     * Root of external storage as a string, read once when the class is first loaded.
     */
    public static final String PATH_SDROOT = Environment.getExternalStorageDirectory().toString();
    /**
     * Size in bytes of the copy buffer used by raw2SdCard and assets2SdCard.
     */
    public static final int BUFFER_SIZE = 2048;
    
    /**
     * 验证SDCard是否挂载，以确定是否可以进行文件读写操作
     * @return true-可以进行文件读写操作 false-不可以进行文件读写操作
     */
    public static boolean checkSDCard()
    {
        // Only MEDIA_MOUNTED counts as usable; a read-only mount and every other state return
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 检查文件或路径是否存在
     * @param path 文件或路径全称
     * @return true-file存在 false-file不存在
     */
    public static boolean exists(String path)  
    {
        File file = new File(path);
        // True for either a file or a directory at that path.
        return file.exists();
    }
    
    /**
     * 创建路径
     * @param dirName 路径
     * @return true-新目录创建成功 false-新目录创建失败
     */
    public static boolean mkDirs(String dirName)
    {
        File file = new File(dirName);
        // mkdirs also creates missing parent folders, and it returns false when the directory
        // already exists, so false does not always mean the path is unusable.
        return file.mkdirs();
    }
    
    /**
     * 强行删除文件
     * @param fileName 文件名称
     * @return true-文件删除成功 false-文件删除失败
     */
    public static boolean deleteFile(String fileName)
    {
        File file = new File(fileName);
        // Directories and missing paths are rejected here and give false; folders go through
        // deleteDirectory instead.
        if (file.exists() && file.isFile())
        {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除目录下的所有文件及目录
     * @param dirName 目录名称
     * @param isDelCurPath 是否删除当前目录
     * @return true-目录删除成功 false-目录删除失败
     */
    public static boolean deleteDirectory(String dirName, boolean isDelCurPath)
    {
        boolean flag = true;
        
        if (!dirName.endsWith(File.separator))
        {
            dirName = dirName + File.separator;
        }
        File dirFile = new File(dirName);
        // A missing path or a plain file gives false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory())
        {
            return false;
        }
        
        // Children are removed depth first: files through deleteFile, subfolders by a recursive
        // call that always deletes the subfolder itself, so each folder is empty by the time it is
        // removed.
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isFile())
            {
                flag = deleteFile(files[i].getAbsolutePath());
                // The first failure stops the walk, later entries stay in place, and the method
                // returns false.
                if (!flag)
                {
                    break;
                }
            }
            else
            {
                flag = deleteDirectory(files[i].getAbsolutePath(), true);
                if (!flag)
                {
                    break;
                }
            }
        }
        
        if (!flag)
        {
            return false;
        }
        
        boolean result = true;
        // With isDelCurPath false the emptied directory is kept and the result is true; for
        // example deleteDirectory("/a/b", false) removes everything under b but leaves b.
        if (isDelCurPath)
        {
            result = dirFile.delete();
        }
        return result;
    }
    
    /**
     * 保存javabean对象到文件中
     */
    public static boolean saveBean(BaseBean bean, String path) {
        File f = new File(path);
        // Creates missing parent folders first; a bare file name has no parent and skips this.
        if (f.getParent() != null) {
            mkDirs(f.getParent());
        }
        // An old file is removed so the stream starts from an empty file rather than mixing with
        // earlier content.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            // 保存文件
            FileOutputStream fos = new FileOutputStream(f);
            ObjectOutputStream oss = new ObjectOutputStream(fos);
            // The whole object graph is written with Java serialization, so the bean and
            // everything it references must be Serializable; otherwise writeObject throws and the
            // method returns false.
            oss.writeObject(bean);
            oss.flush();
            oss.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 加载javabean对象，与保存方法对应
     * @param path
     * @param removeSourceFile 是否在加载后删除资源文件，true删除，否则不删除
     */
    public static BaseBean loadBean(String path, boolean removeSourceFile) {
        BaseBean bean = null;
        File f = new File(path);
        // A missing file returns null without opening any stream.
        if (f.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = new FileInputStream(f);
                ois = new ObjectInputStream(fis);
                Object obj = ois.readObject();
                // The source file is removed right after a non-null object is read; a read that
                // throws leaves the file in place.
                if (removeSourceFile) {
                    if (null != obj) {
                        deleteFile(path);
                    }
                }
                // A ClassCastException here is caught below and leaves the result null.
                bean = (BaseBean) obj;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }
    
    /**
     * 加载javabean对象，与保存方法对应
     * @param path
     */
    public static BaseBean loadBean(String path) {
        // Keeps the source file after reading.
        return loadBean(path, false);
    }
    
    /**
     * 将raw文件转存到SD卡中
     * @param id raw文件id
     * @param newFile 新文件路径及名称
     * @return true-转存成功 false—转存失败
     */
    public static boolean raw2SdCard(Context ctx, int id, String newFile)
    {
        try
        {
            File file = new File(newFile);
            // An existing target is left untouched and still counts as success, so the copy runs
            // only when the file is absent.
            if (!file.exists())
            {
                // A name with no parent folder makes new File(null) throw, which the outer catch
                // turns into false.
                File parent = new File(file.getParent());
                if (!parent.exists())
                {
                    parent.mkdirs();
                }
                
                // 以原生InputStream来读取资源文件
                InputStream is = ctx.getResources().openRawResource(id);
                FileOutputStream os = null;
                try
                {
                    os = new FileOutputStream(newFile);
                    // Copies in BUFFER_SIZE chunks until read reports no more bytes; a 5000-byte
                    // resource is written as 2048, 2048 and 904 bytes.
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    if (is != null && os != null)
                    {
                        while ((count = is.read(buffer)) > 0)
                        {
                            os.write(buffer, 0, count);
                            os.flush();
                        }
                    }
                }
                finally
                {
                    try
                    {
                        os.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // Reached both after a finished copy and when the file already existed.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 将assets文件转存到SD卡中，文件已存在时不覆盖
     * @param fileName assets中的文件名
     * @param filePath 目标目录
     * @return true-转存成功 false—转存失败
     */
    public static boolean assets2SdCard(Context ctx, String fileName, String filePath)
    {
        try
        {
            // The asset name is appended to filePath as it stands, so fileName "db/a.db" lands in
            // filePath/db/a.db and the db folder is created below.
            String newFile = filePath + File.separator + fileName;
            File file = new File(newFile);
            if (!file.exists())
            {
                File parent = new File(file.getParent());
                if (!parent.exists())
                {
                    parent.mkdirs();
                }
                
                // 以原生InputStream来读取资源文件
                InputStream is = ctx.getAssets().open(fileName);
                FileOutputStream os = null;
                try
                {
                    os = new FileOutputStream(newFile);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    if (is != null && os != null)
                    {
                        while ((count = is.read(buffer)) > 0)
                        {
                            os.write(buffer, 0, count);
                            os.flush();
                        }
                    }
                }
                finally
                {
                    try
                    {
                        os.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // Reached both after a finished copy and when the file already existed.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
