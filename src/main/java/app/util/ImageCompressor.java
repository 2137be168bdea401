/*
 * Shrinks photo files toward a target size in kilobytes, writes the results into a cache
 * directory, and makes 240-pixel square thumbnails. compress is the main entry: files already
 * under the limit go to compressSmallImage, and larger ones go to resizeAndCompress, which picks
 * target dimensions from the aspect ratio and then calls compressToFile directly or through
 * compressSampled. JPEG quality starts from a value chosen by qualityForSize from a size in KB and
 * steps down while the encoded bytes stay above the limit plus 50 KB. The singleton shares static
 * cacheDir and appContext, and instance fields such as saveToCacheDir, outputPath, qualityStep,
 * log and the timing values carry over from one call to the next. Every method except
 * qualityForSize and getCacheDir first calls PatchProxy.proxy and returns the proxied result when
 * it reports isSupported, running its own body only otherwise.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;

import app.image.BitmapUtils;
import app.image.WatermarkUtil;
import app.loader.ImageLoader;
import app.loader.LoadOptions;
import app.util2.PhotoFileUtils;

import com.m7788.entity.SizeTimeWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ImageCompressor {
    /**
     * Passed to every PatchProxy.proxy call; when that call reports isSupported, the method
     * returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile ImageCompressor instance;
    /**
     * Set by the constructor only, so the context from the first getInstance call is the one kept
     * for all later work.
     */
    public static Context appContext;
    /**
     * Static output directory filled in by initCacheDir; every file written by this class goes
     * here or into a path built from it.
     */
    public static File cacheDir;

    /**
     * Cleared at the start of compress and appended to by the compression paths;
     * compressBitmapToFile posts its contents through EventBus, and compressSmallFile prints it.
     */
    public StringBuffer log = new StringBuffer();
    /**
     * compressSmallImage declares its own local count, so this field is not changed there.
     */
    public int count = 0;
    /**
     * All timing fields hold System.currentTimeMillis values or their differences divided by 1000,
     * giving seconds as doubles.
     */
    public double startTime = 0, endTime = 0,elapsedSeconds = 0d;
    public double loopEndTime = 0, loopSeconds = 0d;
    public double compressStartTime = 0, compressEndTime = 0, firstCompressSeconds = 0d;
    public double startTime2 = 0, spareSeconds = 0d, offsetSeconds = 0d;
    public double loopStartTime = 0d,loopEndStep = 0d,loopSecondsStep = 0d;

    /**
     * The cached "params" string and the map parsed from it are refreshed on each watermarked
     * encode; only the "user_name" entry is read.
     */
    public String paramsJson ;
    public Map<String, String> params ;

    /**
     * outputPath is set by compressSampled and is where compressToFile writes when saveToCacheDir
     * is false; resultInfo is filled by compressBitmapToFile.
     */
    public String outputPath, resultInfo, pendingPath;
    /**
     * saveToCacheDir picks the destination in compressToFile and compressBitmapToFile; this class
     * only ever sets it to true, so once set it stays set for later calls on the singleton.
     */
    public boolean enabled, saveToCacheDir;
    /**
     * qualityStep is written as a side effect of every qualityForSize call and read by the loop in
     * compressBitmapToFile; lastQuality receives the file size in KB passed to that method, not
     * the final JPEG quality.
     */
    public int qualityStep, lastQuality;

    /**
     * Stores the context statically and creates the cache directory at once, so cacheDir is ready
     * before any compression method builds a path from it.
     */
    public ImageCompressor(Context context) {
        appContext = context;
        initCacheDir();
    }

    /**
     * Lazily creates the singleton with double-checked locking; the context argument is used only
     * on the first successful creation and ignored afterwards.
     */
    public static ImageCompressor getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2369, new Class[]{Context.class}, ImageCompressor.class);
        if (result.isSupported) {
            return (ImageCompressor) result.result;
        } else {
            if (instance == null) {
                synchronized (ImageCompressor.class) {
                    if (instance == null) {
                        instance = new ImageCompressor(context);
                    }
                }
            }
            return instance;
        }

    }

    /**
     * Chooses target dimensions and routes the file to compressToFile or compressSampled. If the
     * ratio is at most 2:1, the longer side is capped at 1800, so 4000x3000 has rate 2.22 and
     * becomes 1800x1350. Longer images have the short side cut to 900 when it is at least 900, so
     * 1000x3000 becomes 900x2700. Smaller long images keep their size. Images whose longer side is
     * under 1800, and files already under maxSize, are rotated and re-encoded at their own size.
     */
    private File resizeAndCompress(File file, int maxSize) throws IOException {
       PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(maxSize)}, this, changeQuickRedirect, false, 2372, new Class[]{File.class, Integer.TYPE}, File.class);
       if (result.isSupported) {
           return (File) result.result;
       } else {
            int degree;
            double srcW, srcH;
            Bitmap bitmap;
           //图片路径
            String imagePath = file.getAbsolutePath();
            // Bounds come from a header-only decode; keeping them as doubles makes the ratio and
            // the rate divisions floating-point rather than integer.
            srcW = getImageBounds(imagePath)[0];
            srcH = getImageBounds(imagePath)[1];
            // This full-size bitmap is used only on the early-return paths below; the
            // compressSampled path decodes the file again at the reduced size.
            bitmap= BitmapUtils.decodeSampledBitmap(imagePath, (int) srcW, (int) srcH);
            //判断图片是否有旋转角度
            degree = BitmapUtils.getExifRotation(imagePath);
            //判断图片长宽比例是否大于2:1
            double ratio_ = Math.max(srcW, srcH) / Math.min(srcW, srcH);

            //如果文件大小比要求的小
            if (file.length() / 1024 < maxSize) {
                // The EXIF rotation is applied before encoding, so the written JPEG is stored
                // upright.
                bitmap = BitmapUtils.rotateBitmapIfNeeded(bitmap, degree);
                return compressToFile(imagePath, file.length() /1024, bitmap, maxSize);
            }

            //原图宽高比例小于2:1,采用一张能完整显示原图的大小来压缩
            if (ratio_ <= 2) {
                Logger.debug("");
                //如果高大于宽,高和宽等比缩小
                if (srcH > srcW) {
                    //如果高小于设定尺寸
                    if (srcH < 1800) {
                        // Resetting offsetSeconds and setting saveToCacheDir makes compressToFile
                        // write into cacheDir under the source's own file name, because outputPath
                        // is not set on this path.
                        offsetSeconds = 0;
                        saveToCacheDir = true;
                        bitmap = BitmapUtils.rotateBitmapIfNeeded(bitmap, degree);
                        return compressToFile(imagePath, file.length() /1024, bitmap, maxSize);
                    } else {
                        // Height is pinned to 1800 and width is scaled by the same rate, so a
                        // 2000x3600 image gives rate 2 and becomes 1000x1800.
                        double rate = srcH / 1800;
                        srcH = 1800;
                        srcW = srcW / rate;
                    }
                } else {
                    if (srcW < 1800) {
                        offsetSeconds = 0;
                        saveToCacheDir = true;
                        bitmap = BitmapUtils.rotateBitmapIfNeeded(bitmap, degree);
                        return compressToFile(imagePath, file.length() /1024, bitmap, maxSize);
                    } else {
                        // Mirror of the tall case: a 3600x2000 image gives rate 2 and becomes
                        // 1800x1000.
                        double rate = srcW / 1800;
                        srcH = srcH / rate;
                        srcW = 1800;
                    }
                }
            } else {
                //原图宽高比例大于2:1,短边不小于900时按比例缩到900
                Logger.debug("");
                // A short side under 900 leaves both dimensions unchanged, so such images go to
                // compressSampled at their original size.
                if (Math.min(srcW, srcH) >= 900) {
                    double rate = Math.min(srcW, srcH) / 900;
                    //宽小于高
                    if (srcW < srcH) {
                        srcH = srcH / rate;
                        srcW = 900;
                    } else {
                        srcW = srcW / rate;
                        srcH = 900;
                    }
                }
            }

            // The dimensions are truncated to int here; currentSizeKb is passed as 0 because
            // compressSampled measures its own scaled copy.
            return compressSampled(imagePath, (int) srcW, (int) srcH, degree, 0,maxSize);
       }

    }

    private void initCacheDir() {
        // Uses the app's internal cache directory either way; the external storage state only
        // decides whether the photoHelper/photo subfolder is used.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2370, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {

                cacheDir = new File(appContext.getCacheDir(), "photoHelper/photo");
            } else {
                cacheDir = appContext.getCacheDir();
            }
            // The directory is created on demand; the boolean from mkdirs is not checked.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }

    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * Clears the log, then sends files whose KB size is below maxSize to compressSmallImage, so a
     * 320 KB file with maxSize 500 takes that path. Other files go to resizeAndCompress. An
     * exception there is printed and null is returned.
     */
    public File compress(File file, int maxSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(maxSize)}, this, changeQuickRedirect, false, 2371, new Class[]{File.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            File mFile = null;
            //清空日志
            log.delete(0, log.length());
            //获取图片路径
            String path = file.getAbsolutePath();
            //获取图片大小
            int originalSizeKb = BitmapUtils.getFileSizeKb(path);//以Kb个单位

            if (maxSize > originalSizeKb) {
                return compressSmallImage(path, originalSizeKb, maxSize);
            }
            try {
                mFile = resizeAndCompress(file, maxSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mFile;
        }

    }

    /**
     * Asks ImageLoader to write a copy of srcPath to destPath under the built options: target
     * width and height, RGB_565, sampling kept, a 300 KB limit, quality 100, and the source not
     * overwritten. It then decodes that copy sampled to the same dimensions. The options are
     * released right after the loader call and before the decode, so they must not be touched
     * again after that.
     */
    private Bitmap compressWithLoader(String srcPath, String destPath, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcPath, destPath, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2373, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            LoadOptions loadOptions = (new LoadOptions.LoadOptionsBuilder()).width(width).config(Bitmap.Config.RGB_565).height(height).keepSampling(true).maxSizeKb(300).overrideSource(false).quality(100).build();
            ImageLoader.getInstance().compress(srcPath, loadOptions, destPath);
            loadOptions.release();
            return BitmapUtils.decodeSampledBitmap(destPath, width, height);
        }
    }

    /**
     * Same loader pattern as compressWithLoader but with no target dimensions and a 30 KB limit;
     * the copy at destPath is then decoded at its own header bounds.
     */
    private Bitmap thumbnailFromFile(File imageFile, String destPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageFile, destPath}, this, changeQuickRedirect, false, 2374, new Class[]{File.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            LoadOptions loadOptions = (new LoadOptions.LoadOptionsBuilder()).config(Bitmap.Config.RGB_565).keepSampling(true).maxSizeKb(30).overrideSource(false).quality(100).build();
            ImageLoader.getInstance().compress(imageFile, loadOptions, destPath);
            Bitmap thumbnail = BitmapUtils.decodeSampledBitmap(destPath, getImageBounds(destPath)[0], getImageBounds(destPath)[1]);
            return thumbnail;
        }

    }

    /**
     * Watermarks when needed, encodes to JPEG and steps quality down while the output exceeds
     * maxSizeKb plus 50 KB, logging size and time for each pass. It writes the result and posts
     * the log through EventBus. The step is not fixed: each pass calls qualityForSize on the
     * current output size. For example, fileLengthKb 2000 starts at 92 with step 4. An 900 KB
     * output then sets the step to 2, giving quality 90 on the next pass.
     */
    private File compressBitmapToFile(String currentPath, long fileLengthKb, Bitmap decodedBitmap, int maxSizeKb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentPath, new Long(fileLengthKb), decodedBitmap, new Integer(maxSizeKb)}, this, changeQuickRedirect, false, 2379, new Class[]{String.class, Long.TYPE, Bitmap.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            FileOutputStream fos = null;
            File mFile;
              startTime = System.currentTimeMillis();
            Bitmap outputBitmap;
            // The watermark text is the decoded user_name followed by the first eight characters
            // of PhotoFileUtils.getTimeStamp, taken as three substrings.
            if (needsWatermark()) {
                paramsJson= DeviceInfo.getCache(this.appContext,"params");
                params = DeviceInfo.parseQuery(paramsJson);

                String nickName = params.get("user_name");
                nickName=DeviceInfo.decodeUnicode(nickName);
                //获取当前时间
                String dateString =  PhotoFileUtils.getTimeStamp();
                String y = dateString.substring(0, 4);
                String m = dateString.substring(4, 6);
                String d = dateString.substring(6, 8);

                outputBitmap = WatermarkUtil.drawTextBottomRight(this.appContext, decodedBitmap, nickName+y+ m + d, Color.WHITE, 5, 5);
            } else {
                outputBitmap = decodedBitmap;
            }
            endTime= System.currentTimeMillis();
            elapsedSeconds=(endTime-startTime)/1000;
            log.append(""+ formatSeconds(elapsedSeconds)+"");
            log.append("\r\n");
            // The buffer's starting capacity is one byte per pixel; ByteArrayOutputStream grows
            // past it if needed.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(outputBitmap.getWidth() * outputBitmap.getHeight());
            // The name is misleading: this holds the input size in KB, which qualityForSize turns
            // into a starting JPEG quality.
            int quality = (int) fileLengthKb;
            int option = qualityForSize(quality);
            compressStartTime=System.currentTimeMillis();
            log.append("开始option系数值："+option);
            log.append("\r\n");
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
            int i=1;
            compressEndTime=System.currentTimeMillis();
            firstCompressSeconds=(compressEndTime-compressStartTime)/1000;
            log.append("第1次压缩后大小："+baos.size()/1024+"");
            log.append("\r\n");
            log.append("第1次压缩时间："+formatSeconds(firstCompressSeconds)+"");
            log.append("\r\n");
            // The loop allows 50 KB above maxSizeKb; it stops only on size, and option falls by
            // the current qualityStep on each pass.
            while (baos.size() / 1024 > maxSizeKb + 50) {

                loopStartTime=System.currentTimeMillis();
                // Called only for its side effect of resetting qualityStep to match the size just
                // produced; the returned quality is discarded.
                qualityForSize(baos.size() / 1024);
                    i++;
                    option = option - qualityStep;
                    baos.reset();
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
                    String sizeString = String.valueOf(baos.size() / 1024);
                    log.append(""+i+""+option+"-"+qualityStep+"="+(option-qualityStep));
                    log.append("\r\n");
                    log.append("" +i+ "次压缩后大小："+sizeString+"");
                    log.append("\r\n");
                    loopEndStep=System.currentTimeMillis();
                    loopSecondsStep=(loopEndStep-loopStartTime)/1000;
                    log.append(""+i+formatSeconds(loopSecondsStep)+"");
                    log.append("\r\n");
                }

            loopEndTime=System.currentTimeMillis();
            loopSeconds=(loopEndTime-compressEndTime)/1000;
            log.append("多次循环质量压缩时间："+formatSeconds(loopSeconds)+"");
            log.append("\r\n");
            log.append("质量总压缩时间："+formatSeconds(loopSeconds+firstCompressSeconds)+"");
            log.append("\r\n");
            // With saveToCacheDir set, the file goes into cacheDir under the last path segment of
            // currentPath; otherwise it replaces the file at outputPath.
            if (saveToCacheDir) {
                //保存到缓存目录
                String filename = currentPath.substring(currentPath.lastIndexOf("/") + 1, currentPath.length());
                mFile = new File(cacheDir, filename + "");
            } else {
                //写入已缩放的文件路径
                mFile = new File(outputPath);
            }
            lastQuality=quality;
            // A write failure is only printed, so the method still returns mFile, whose contents
            // may then be missing or incomplete.
            try {
                fos = new FileOutputStream(mFile);
                baos.writeTo(fos);
            } catch (Exception writeError) {
                writeError.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    // Recycling here means the caller's decodedBitmap is unusable afterwards
                    // whenever no watermark was drawn, since outputBitmap is that same object.
                    if (outputBitmap != null && !outputBitmap.isRecycled()) {
                        outputBitmap.recycle();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }

            }
            // The saved file is measured again for the result line; length() >> 10 turns bytes
            // into whole KB.
            int[] size = BitmapUtils.getImageSize(mFile);
            resultInfo = String.format(Locale.CHINA, "", new Object[]{size[0], size[1], mFile.length() >> 10});
            log.append("处理后的图片"+resultInfo+"");
            log.append("\r\n");
            log.append("图片总处理时间："+formatSeconds((loopSeconds+offsetSeconds+elapsedSeconds))+"");
            log.append("\r\n");
            log.append("option最后系数值："+option);
            log.append("\r\n");
            // Subscribers on the default EventBus receive the whole accumulated log wrapped in
            // SizeTimeWrap.
            EventBus.getDefault().post(SizeTimeWrap.getInstance(log.toString()));
            return mFile;
        }

    }

    /**
     * Handles files already under maxSize. It decodes at full size and enlarges very small images.
     * It watermarks when needed, then lowers quality in steps of 3 only while the JPEG exceeds
     * maxSize. The result is written to cacheDir under the source file name. If decoding fails it
     * writes nothing and returns null.
     */
    private File compressSmallImage(String path, int currentSize, int maxSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(currentSize), new Integer(maxSize)}, this, changeQuickRedirect, false, 2375, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            Bitmap smallImageBitmap = BitmapUtils.decodeSampledBitmap(path, getImageBounds(path)[0], getImageBounds(path)[1]);
            FileOutputStream filos = null;
            File mFile = null;
            String filename;
            if (smallImageBitmap != null) {
                int currentWidth = smallImageBitmap.getWidth();
                int currentHeight = smallImageBitmap.getHeight();
                int width = currentWidth;
                int height = currentHeight;
                // Only images under 57600 pixels are enlarged, and only their sides under 200 grow
                // by 1.5; for example 150x300 (45000 pixels) becomes 225x300.
                if (currentWidth * currentHeight < 57600) {
                    if (currentWidth < 200) {
                        width = (int)((double)currentWidth * 1.5D);
                    }

                    if (currentHeight < 200) {
                        height = (int)((double)currentHeight * 1.5D);
                    }

                    smallImageBitmap = BitmapUtils.scaleBitmap(smallImageBitmap, width, height);
                }

                startTime = System.currentTimeMillis();
                String dateString;
                String nickName;
                if (needsWatermark()) {
                    paramsJson= DeviceInfo.getCache(this.appContext,"params");
                    params = DeviceInfo.parseQuery(paramsJson);
                    nickName = DeviceInfo.decodeUnicode(params.get("user_name"));
                    dateString = PhotoFileUtils.getTimeStamp();
                    String y = dateString.substring(0, 4);
                    String m = dateString.substring(4, 6);
                    String d= dateString.substring(6, 8);
                    smallImageBitmap = WatermarkUtil.drawTextBottomRight(this.appContext, smallImageBitmap, nickName+y+ m + d, Color.WHITE, 5, 5);
                }
                endTime =System.currentTimeMillis();
                elapsedSeconds=(endTime -startTime)/1000;
                this.log.append(""+ formatSeconds(elapsedSeconds)+"");
                this.log.append("\r\n");
                ByteArrayOutputStream baos = new ByteArrayOutputStream(smallImageBitmap.getWidth() * smallImageBitmap.getHeight());
                int qualit = 100;
                int count = 0;
                // The first encode is at quality 100; in the loop the compress happens before the
                // decrement, so the first pass repeats 100 and later passes use 97, 94 and so on.
                smallImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                Logger.debug("noCompressFile的大小" + baos.size() / 1024 + "");
                // The qualit > 3 guard stops the loop after the pass at quality 4, which leaves
                // qualit at 1.
                while (baos.size() / 1024 > maxSize && qualit > 3) {
                    baos.reset();
                    smallImageBitmap.compress(Bitmap.CompressFormat.JPEG, qualit, baos);
                    qualit -= 3;
                    Logger.debug("options" + qualit);
                    Logger.debug("time" + count);
                    // count rises twice per pass and is only used in the debug output.
                    ++count;
                    Logger.debug(baos.size() / 1024 + "" + count);
                    ++count;
                }
                filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                // An existing file with the same name in cacheDir is overwritten.
                mFile = new File(cacheDir, filename);

                try {
                    filos = new FileOutputStream(mFile);
                    baos.writeTo(filos);
                } catch (Exception writeError) {
                    writeError.printStackTrace();
                } finally {
                    try {
                        if (filos != null) {
                            filos.flush();
                            filos.close();
                        }
                        // The scaled or watermarked bitmap is recycled after writing; nothing
                        // returned from this method refers to it.
                        if (smallImageBitmap != null && !smallImageBitmap.isRecycled()) {
                            smallImageBitmap.recycle();
                        }
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }

                }
                int[] size = BitmapUtils.getImageSize(mFile);
                String info = String.format(Locale.CHINA, "", new Object[]{size[0], size[1], mFile.length() >> 10});
                this.log.append("处理后的图片" + info);
            }

            return mFile;
        }

    }

    /**
     * Reads only the image header, so no pixel memory is allocated. Returns {width, height};
     * BitmapFactory sets outWidth to -1 when the header cannot be decoded.
     */
    public static int[] getImageBounds(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2376, new Class[]{String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        } else {
            int[] bounds = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(path, options);
            bounds[0] = options.outWidth;
            bounds[1] = options.outHeight;
            return bounds;
        }

    }

    /**
     * Builds outputPath from the cache directory's path string and the source's base name, and has
     * ImageLoader write a scaled copy there. It rotates the decoded copy and passes it to
     * compressToFile. Returns null if the copy cannot be decoded.
     */
    private File compressSampled(String filename, int width, int height, int degree, long currentSizeKb, int maxSize) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename, new Integer(width), new Integer(height), new Integer(degree), new Long(currentSizeKb), new Integer(maxSize)}, this, changeQuickRedirect, false, 2377, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                Long.TYPE, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {

            String baseName = filename.substring(filename.lastIndexOf("/") + 1, filename.length());
            this.outputPath = cacheDir + "" + baseName;
            startTime2 = System.currentTimeMillis();
            Logger.debug("" + outputPath);
            Bitmap  decodedBitmap = BitmapUtils.rotateBitmapIfNeeded(this.compressWithLoader(filename, this.outputPath, width, height), degree);
            // The starting quality is based on the size of the scaled copy, not of the source
            // file, so a 4000x3000 source reduced to a 350 KB copy starts from the 300–400 KB
            // band.
            long fileLengthKb = (new File(this.outputPath)).length() / 1024L;
            if (decodedBitmap != null) {
                return this.compressToFile(this.outputPath, fileLengthKb, decodedBitmap, maxSize);
            }

            return null;
        }

    }

    /**
     * Like compressBitmapToFile but without logging and with a fixed step table: qualities 94–99
     * drop by 2, 90, 92 and 93 drop by 4, and all others by 6. For example, fileLengthKb 800
     * starts at 96, and if the output stays above maxSizeKb plus 50 it goes to 94, 92, 88, 82 and
     * on down.
     */
    private File compressToFile(String currentPath, long fileLengthKb, Bitmap decodedBitmap, int maxSizeKb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentPath, new Long(fileLengthKb), decodedBitmap, new Integer(maxSizeKb)}, this, changeQuickRedirect, false, 2378, new Class[]{String.class, Long.TYPE, Bitmap.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            FileOutputStream fos = null;
            this.startTime = System.currentTimeMillis();
            Bitmap outputBitmap;
            if (needsWatermark()) {
                this.paramsJson= DeviceInfo.getCache(this.appContext,"params");
                this.params = DeviceInfo.parseQuery(paramsJson);
                String nickName = DeviceInfo.decodeUnicode(params.get("user_name"));
                String dateString =  PhotoFileUtils.getTimeStamp();
                String y = dateString.substring(0, 4);
                String m = dateString.substring(4, 6);
                String d = dateString.substring(6, 8);
                //设置水印
                outputBitmap = WatermarkUtil.drawTextBottomRight(this.appContext, decodedBitmap, nickName+y+ m + d, Color.WHITE, 5, 5);
            } else {
                outputBitmap= decodedBitmap;
            }
            this.endTime = System.currentTimeMillis();
            this.elapsedSeconds = (endTime - startTime) / 1000;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(outputBitmap.getWidth() * outputBitmap.getHeight());
            int quality = (int) fileLengthKb;
            int option = qualityForSize(quality);
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
            // The option > 6 test runs before each decrement, so the last pass can use a quality
            // at or below 6; starting from 88 the sequence ends 16, 10, 4.
            while (baos.size() / 1024 > maxSizeKb + 50 && option > 6) {
                if (option == 98 || option == 97 || option == 96 || option == 95 || option == 94 || option == 99) {
                    option -= 2;
                } else if (option == 93 || option == 92 || option == 90) {
                    option -= 4;
                } else {
                    option -= 6;
                }
                baos.reset();
                outputBitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
            }
            File mFile;
            // Without saveToCacheDir the result replaces the scaled copy that compressSampled left
            // at outputPath.
            if (saveToCacheDir) {
                //保存到缓存目录
                String filename = currentPath.substring(currentPath.lastIndexOf("/") + 1, currentPath.length());
                mFile = new File(cacheDir, filename + "");
            } else {
                //写入已缩放的文件路径
                mFile = new File(outputPath);
            }
            try {
                fos = new FileOutputStream(mFile);
                baos.writeTo(fos);
            } catch (Exception writeError) {
                writeError.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    // outputBitmap is recycled here, so a caller must not reuse the bitmap it
                    // passed in when no watermark was drawn.
                    if (outputBitmap != null && !outputBitmap.isRecycled()) {
                        outputBitmap.recycle();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }

            }
            return mFile;
        }

    }

    /**
     * A watermark is drawn unless the cached "needWater" value is exactly the string "false".
     */
    private boolean needsWatermark() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2386, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // 缓存值 "needWater" 为 "false" 时不加水印
            return !DeviceInfo.getCache(this.appContext,"needWater").equals("false");
        }

    }

    /**
     * Counts how many halvings bring the longer side to 1500 or less and returns the matching
     * power of two. For example, 4000 goes to 2000 and then 1000, so it returns 4; a longer side
     * of 1500 or less returns 1.
     */
    public static int calcSampleSize(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2389, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int h = options.outHeight;
            int w = options.outWidth;
            int size = 1;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            int max = h > w ? h : w;

            int sampleSize;
            // sampleSize is updated in the loop's update clause, so it always equals size after
            // the last halving.
            for (sampleSize = 1; max > 1500; sampleSize = size) {
                max /= 2;
                size *= 2;
            }
            return sampleSize;
        }

    }

    /**
     * Maps a size in KB to a starting JPEG quality and sets qualityStep as a side effect. Up to
     * 500 KB gives 88 with step 6, 500–1024 KB gives 99 down to 94 with step 2, and 1024–2560 KB
     * gives 93, 92 or 90 with step 4. Above that the quality falls from 80 to 20 with step 6. For
     * example, 1200 KB gives 93 and step 4. Zero or negative input falls into the first band.
     */
    public int qualityForSize(int maxSizeKb) {
        int option = 50;
        if (maxSizeKb <= 50) {
            qualityStep = 6;
            option = 88;
        } else if (50 < maxSizeKb && maxSizeKb <= 100) {
            qualityStep = 6;
            option = 88;
        } else if (100 < maxSizeKb && maxSizeKb <= 200) {
            qualityStep = 6;
            option = 88;
        } else if (200 < maxSizeKb && maxSizeKb <= 300) {
            qualityStep = 6;
            option = 88;
        } else if (300 < maxSizeKb && maxSizeKb <= 400) {
            qualityStep = 6;
            option = 88;
        } else if (400 < maxSizeKb && maxSizeKb <= 500) {
            qualityStep = 6;
            option = 88;
        } else if (500 < maxSizeKb && maxSizeKb <= 550) {
            option = 99;
            qualityStep = 2;
        } else if (550 < maxSizeKb && maxSizeKb <= 600) {
            option = 98;
            qualityStep = 2;
        } else if (600 < maxSizeKb && maxSizeKb <= 700) {
            option = 97;
            qualityStep = 2;
        } else if (700 < maxSizeKb && maxSizeKb <= 800) {
            option = 96;
            qualityStep = 2;
        } else if (800 < maxSizeKb && maxSizeKb <= 900) {
            option = 95;
            qualityStep = 2;
        } else if (900 < maxSizeKb && maxSizeKb <= 1024) {
            option = 94;
            qualityStep = 2;
        } else if (1024 < maxSizeKb && maxSizeKb <= 1536) {
            option = 93;
            qualityStep = 4;
        } else if (1536 < maxSizeKb && maxSizeKb <= 2048) {
            option = 92;
            qualityStep = 4;
        } else if (2048 < maxSizeKb && maxSizeKb <= 2560) {
            option = 90;
            qualityStep = 4;
        } else if (2560 < maxSizeKb && maxSizeKb <= 3072) {
            option = 80;
            qualityStep = 6;
        } else if (3072 < maxSizeKb && maxSizeKb <= 4096) {
            option = 70;
            qualityStep = 6;
        } else if (4096 < maxSizeKb && maxSizeKb <= 6144) {
            option = 60;
            qualityStep = 6;
        } else if (6144 < maxSizeKb && maxSizeKb <= 8192) {
            option = 50;
            qualityStep = 6;
        } else if (8192 < maxSizeKb && maxSizeKb <= 10240) {
            option = 40;
            qualityStep = 6;
        } else if (10240 < maxSizeKb && maxSizeKb <= 15360) {
            option = 40;
            qualityStep = 6;
        } else if (15360 < maxSizeKb && maxSizeKb <= 20480) {
            option = 30;
            qualityStep = 6;
        } else {
            option = 20;
            qualityStep = 6;
        }

        return option;
    }

    /**
     * Returns a new rotated bitmap, filtered for smoother edges; the input bitmap is not recycled.
     */
    private Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(degrees), bitmap}, this, changeQuickRedirect, false, 2380, new Class[]{Integer.TYPE, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            return bitmap;
        }
    }

    /**
     * Has ImageLoader write a copy of source under a 30 KB limit, then fits it into a 240x240
     * square. It overwrites that same path with the square encoded at quality 100. Both bitmaps
     * are recycled, and the file is returned even if writing failed.
     */
    public File saveCompressedCopy(Context context, File source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, source}, this, changeQuickRedirect, false, 2381, new Class[]{Context.class, File.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            String sourcePath= source.getAbsolutePath();
            FileOutputStream filos = null;
            String filename = sourcePath.substring(sourcePath.lastIndexOf("/") + 1, sourcePath.length());
            // The path is formed by joining the cache directory's path string with the file name,
            // the same way compressSampled builds outputPath.
            String destPath = cacheDir + "" + filename;
            // 读取图片角度
            int angle = BitmapUtils.getExifRotation(sourcePath);

            Bitmap bitmap = thumbnailFromFile(source, destPath);
            Bitmap newBitmap = makeSquareThumbnail(bitmap);
            File file = new File(destPath);
            try {
                filos = new FileOutputStream(file);
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, filos);
            } catch (FileNotFoundException notFound) {
                notFound.printStackTrace();
            } finally {
                try {
                    if (filos != null) {
                        filos.flush();
                        filos.close();
                    }
                    if (newBitmap != null && !newBitmap.isRecycled()) {
                        newBitmap.recycle();
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

            return file;
        }
    }

    /**
     * Decodes the file sampled down around 240 pixels and fits it into a 240x240 square. It
     * rotates by the given angle and writes it at quality 100 to cacheDir under the source file
     * name.
     */
    public File compressSmallFile(String path, float rotation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Float(rotation)}, this, changeQuickRedirect, false, 2382, new Class[]{String.class, Float.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // computeSampleOptions changes and returns this same options object, switching it from
            // bounds-only to a real decode.
            Bitmap tmp = BitmapFactory.decodeFile(path, computeSampleOptions(options));
            Bitmap bitmap = makeSquareThumbnail(tmp);
            bitmap = BitmapUtils.rotateBitmapIfNeeded(bitmap, rotation);
            Logger.debug("readFromUriSmall" + bitmap.getWidth() + ":::bitmap::::::" + bitmap.getHeight());
            String filename = path.substring(path.lastIndexOf("/") + 1, path.length());
            File file = new File(cacheDir, filename + "");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Logger.debug("readFromUriSmall:::file::::::" + file.length() / 1024 + "");
            } catch (FileNotFoundException notFound) {
                notFound.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }

            }

            // The printed log is whatever the last compress call left, since this method does not
            // write to it.
            Logger.debug("小图压缩时间" + this.log.toString());
            return file;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to cacheDir, named by the current time in
     * milliseconds. Two calls within the same millisecond share a name and the second overwrites
     * the first. The path is returned even if opening the stream failed.
     */
    public static String saveBitmapToTemp(Bitmap bitmap, int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(count)}, null, changeQuickRedirect, true, 2383, new Class[]{Bitmap.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            File file = null;
            FileOutputStream filos = null;
            try {
                file = new File(cacheDir, (new Date()).getTime() + ".jpg");
                filos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, filos);
            } catch (FileNotFoundException notFound) {
                notFound.printStackTrace();
            } finally {
                try {
                    if (filos != null) {
                        filos.flush();
                        filos.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }

            }
            return file.getAbsolutePath();
        }

    }

    /**
     * Sets inSampleSize to the larger of outHeight/240 and outWidth/240. Both divisions are
     * integer, so 1000/240 = 4 and Math.ceil receives a whole number. If neither ratio exceeds 1,
     * inSampleSize keeps the caller's value. It clears inJustDecodeBounds so the same object can
     * be used for a real decode.
     */
    public static BitmapFactory.Options computeSampleOptions(BitmapFactory.Options bitmapOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapOptions}, null, changeQuickRedirect, true, 2384, new Class[]{BitmapFactory.Options.class}, BitmapFactory.Options.class);
        if (result.isSupported) {
            return (BitmapFactory.Options) result.result;
        } else {
            //以240为基准计算宽高的采样倍数
            int heightRatio = (int) Math.ceil(bitmapOptions.outHeight / 240);
            int widthRatio = (int) Math.ceil(bitmapOptions.outWidth / 240);
            //得到一个压缩的最大倍数
            if (heightRatio > 1 || widthRatio > 1) {
                if (heightRatio > widthRatio) {
                    bitmapOptions.inSampleSize = heightRatio;
                } else {
                    bitmapOptions.inSampleSize = widthRatio;
                }
            }
            //为true的时候不会真正加载图片，而是得到图片的宽高信息。
            bitmapOptions.inJustDecodeBounds = false;
            return bitmapOptions;
        }

    }

    /**
     * Draws the image scaled so its longer side is 240 and centred on a white 240x240 ARGB_8888
     * canvas. For example, 480x240 scales by 0.5 to 240x120 and is drawn at y = 60. A null input
     * returns the blank canvas without the white fill. The input is not recycled; the scaled copy
     * is.
     */
    public static Bitmap makeSquareThumbnail(Bitmap thumbnailImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thumbnailImage}, null, changeQuickRedirect, true, 2385, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            int broadSide = 240;
            int currentWidth = 240;
            int currentHeight = 240;
            int x = 0;
            int y = 0;
            //保存结果图
            Bitmap targetThumbnail = Bitmap.createBitmap(broadSide, broadSide, Bitmap.Config.ARGB_8888);
            if (thumbnailImage != null) {
                currentWidth = thumbnailImage.getWidth();
                currentHeight = thumbnailImage.getHeight();
                float scale;
                if (currentWidth > currentHeight) {
                    scale = (float) broadSide / (float) currentWidth;
                    x = 0;
                    y = (int) ((float) broadSide - (float) currentHeight * scale) / 2;
                } else {
                    scale = (float) broadSide / (float) currentHeight;
                    x = (int) ((float) broadSide - (float) currentWidth * scale) / 2;
                    y = 0;
                }
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                Bitmap tmpBitmap = Bitmap.createBitmap(thumbnailImage, 0, 0, currentWidth, currentHeight, matrix, true);

                Canvas canvas = new Canvas(targetThumbnail);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(tmpBitmap, x, y, null);

                if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                    tmpBitmap.recycle();
                }

                canvas.save();
                canvas.restore();
            }

            return targetThumbnail;
        }

    }

    /**
     * Files up to maxSize KB are decoded at full size. Larger files start at calcSampleSize and
     * double the sample while a temp JPEG of the result still exceeds maxSize; for example, sample
     * 4 with a 600 KB temp and maxSize 500 retries at 8. Each try leaves a new temp file in
     * cacheDir. The final bitmap is rotated by the given angle.
     */
    public Bitmap decodeScaled(String path, float rotation, int maxSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Float(rotation), new Integer(maxSize)}, this, changeQuickRedirect, false, 2387, new Class[]{String.class, Float.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Bitmap bitmap;
            int sampleSize = calcSampleSize(path);
            if (BitmapUtils.getFileSizeKb(path) > maxSize) {
                BitmapFactory.Options mCompressSampleSize = new BitmapFactory.Options();
                mCompressSampleSize.inSampleSize = sampleSize;
                mCompressSampleSize.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, mCompressSampleSize);
                String cachePath = saveBitmapToTemp(bitmap, -1);
                int kb = BitmapUtils.getFileSizeKb(cachePath);
                // Each retry decodes from the original path, not from the previous temp file, so
                // quality is not lost twice.
                while (kb > maxSize) {
                    sampleSize *= 2;
                    mCompressSampleSize.inSampleSize = sampleSize;
                    mCompressSampleSize.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(path, mCompressSampleSize);
                    cachePath = saveBitmapToTemp(bitmap, -1);
                    kb = BitmapUtils.getFileSizeKb(cachePath);
                }

                bitmap = BitmapUtils.rotateBitmapIfNeeded(bitmap, rotation);
            } else {
                bitmap = BitmapFactory.decodeFile(path);
                bitmap = BitmapUtils.rotateBitmapIfNeeded(bitmap, rotation);
            }
            return bitmap;
        }

    }

    /**
     * Renders each timing value appended to log, passing the seconds as the only format argument.
     */
    public String formatSeconds(double elapsedSeconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(elapsedSeconds)}, this, changeQuickRedirect, false, 2388, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return String.format("", new Object[]{Double.valueOf(elapsedSeconds)});
        }

    }
}
