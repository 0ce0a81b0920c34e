// Stand-in for the maker's native engine libpocketscan behind C_API_POCKETSCANJNI: a Robolectric shadow of
// its natives, driving the pen scanner stand-in ScannerDevice and Debian's tesseract for OCR.
package com.pelmelix.apps.pocketscan;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces the native calls of C_API_POCKETSCANJNI under Robolectric. Each native object is a Java
 * object kept in a table under a non-zero handle: constructors put it there, accessors read it and
 * delete calls drop it, and listeners are held weakly through their director handles.
 * PocketScan_initialize makes an engine the current one that ScannerDevice's button reaches.
 * connectToDevice first installs any new pocketscan*.bin firmware and leaves the engine
 * unconnected; otherwise it connects. A scan ends on stopScan, or on button release in
 * text-to-speech mode, and turns ScannerDevice's page into an image handle. Color-picker mode
 * averages the page at once. OCR runs the tesseract command on a daemon thread, and a run counter
 * drops the results of a stopped or replaced run.
 */
@Implements(C_API_POCKETSCANJNI.class)
public class ShadowC_API_POCKETSCANJNI {

    // Native objects: each lives in this table under a non-zero handle, the "pointer" the wrappers hold.
    private static final Map<Long, Object> handles = new ConcurrentHashMap<Long, Object>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private static final class Director {
        WeakReference<Object> object;
    }

    private static final class RectData {
        int x;
        int y;
        long width;
        long height;

        RectData(int x, int y, long width, long height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    private static final class ImageData {
        int[] data;
        long width;
        long height;
        float dpi;
        float rotation;
        RectData selection;
    }

    private static final class ColorData {
        long r;
        long g;
        long b;
        int name;
    }

    private static final class DeviceData {
        String identifier;
    }

    private static final class DebugData {
        boolean enabledReplayer;
    }

    private static final class CoreData {
        long listener;
        int deviceType;
        String firmwarePath;
        String cachePath;
        long debug;
    }

    private static final class ConnectData {
        final DeviceData device = new DeviceData();
    }

    private static final class OcrData {
        int language;
    }

    private static final class RenderingData {
        long listener;
        int width;
        int height;
    }

    private static final class ScanData {
        int mode;
        int resolution;
    }

    private static final class VectorData {
        final List<Integer> items = new ArrayList<Integer>();
    }

    // The engine (one per PocketScan); state changes under its lock, callbacks fire outside it.
    private static final class Engine {
        long listener;
        String firmwarePath;
        volatile boolean connected;
        volatile boolean scanning;
        volatile ScanData scan = new ScanData();
        long scanStart;
        long glListener;
        long lastImage;
        long lastColor;
        volatile int ocrRun;
        Process ocrProcess;
    }

    // The engine the scanner device talks to: the last one initialized.
    private static volatile Engine current;
    // The last OpenGL listener connected, for requestDraw before initGl has named one.
    private static volatile long lastGlListener;

    private static long put(Object object) {
        final long handle = nextHandle.getAndIncrement();
        handles.put(handle, object);
        return handle;
    }

    private static <T> T get(long handle, Class<T> type) {
        return type.cast(handles.get(handle));
    }

    private static void drop(long handle) {
        handles.remove(handle);
    }

    // Enum values: a constant's index in its class's swigValues array. The constants are declared in
    // the order of that array, and the array itself cannot be read while the class initializes.
    private static final Map<Class<?>, List<String>> enumNames = new ConcurrentHashMap<Class<?>, List<String>>();

    private static List<String> constants(Class<?> enumClass) {
        List<String> names = enumNames.get(enumClass);
        if (names == null) {
            names = new ArrayList<String>();
            for (Field field : enumClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == enumClass) {
                    names.add(field.getName());
                }
            }
            enumNames.put(enumClass, names);
        }
        return names;
    }

    static int index(Class<?> enumClass, String constant) {
        return constants(enumClass).indexOf(constant);
    }

    // Callbacks run at once on the main thread; from other threads (GL, OCR) they are posted to it.
    private static void fire(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    private static Object director(long handle) {
        final Director director = get(handle, Director.class);
        return (director == null || director.object == null) ? null : director.object.get();
    }

    private static CallbackListenerPocketScan listenerOf(Engine engine) {
        return (CallbackListenerPocketScan) director(engine.listener);
    }

    private static void coreState(final Engine engine, String state) {
        final int value = index(ECoreState.class, state);
        fire(() -> {
            final CallbackListenerPocketScan listener = listenerOf(engine);
            if (listener != null) {
                C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_coreStateChanged(listener, value);
            }
        });
    }

    private static void event(final Engine engine, String notification) {
        final int value = index(ENotif.class, notification);
        fire(() -> {
            final CallbackListenerPocketScan listener = listenerOf(engine);
            if (listener != null) {
                C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_eventNotification(listener, value);
            }
        });
    }

    private static void error(final Engine engine, String error) {
        final int value = index(EError.class, error);
        fire(() -> {
            final CallbackListenerPocketScan listener = listenerOf(engine);
            if (listener != null) {
                C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_errorNotification(listener, value);
            }
        });
    }

    private static void requestDraw(Engine engine) {
        Object listener = director(engine.glListener);
        if (listener == null) {
            listener = director(lastGlListener);
        }
        if (listener != null) {
            final CallbackListenerOpenGL glListener = (CallbackListenerOpenGL) listener;
            fire(() -> C_API_POCKETSCANJNI.SwigDirector_CallbackListenerOpenGL_requestDraw(glListener));
        }
    }

    // The scan button of the scanner device (ScannerDevice.pressButton / releaseButton).
    static void onScanButton(boolean pressed) {
        final Engine engine = current;
        if (engine == null || !engine.connected) {
            return;
        }
        event(engine, pressed ? "ENotif_Scan_Button_Pressed" : "ENotif_Scan_Button_Released");
        if (!pressed && engine.scanning && engine.scan.mode == index(EScanMode.class, "EScanMode_Text_To_Speech")) {
            completeScan(engine);
        }
    }

    private static File firmwareFile(Engine engine) {
        if (engine.firmwarePath == null) {
            return null;
        }
        for (File dir : new File[] { new File(engine.firmwarePath, "hal"), new File(engine.firmwarePath) }) {
            final File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith("pocketscan") && file.getName().endsWith(".bin")) {
                    return file;
                }
            }
        }
        return null;
    }

    private static int[] pixels(BufferedImage page) {
        return page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
    }

    // As the settings name them: Low is "Automatic" (the scanner's own 300), Medium 300, High 230, Full 150.
    private static float dpi(int resolution) {
        final String name = EScanResolution.swigToEnum(resolution).toString();
        if (name.equals("EScanResolution_Full")) {
            return 150;
        } else if (name.equals("EScanResolution_High")) {
            return 230;
        }
        return 300;
    }

    private static void completeScan(final Engine engine) {
        final ScanData scan;
        synchronized (engine) {
            if (!engine.scanning) {
                return;
            }
            engine.scanning = false;
            scan = engine.scan;
        }
        final BufferedImage page = ScannerDevice.readPage();
        if (page == null) {
            error(engine, "EError_Read_Hardware_Data");
            coreState(engine, "ECoreState_EngineIdle");
            return;
        }
        final ImageData image = new ImageData();
        image.data = pixels(page);
        image.width = page.getWidth();
        image.height = page.getHeight();
        image.dpi = dpi(scan.resolution);
        image.rotation = 0;
        image.selection = new RectData(0, 0, image.width, image.height);
        final long handle = put(image);
        synchronized (engine) {
            if (engine.lastImage != 0) {
                drop(engine.lastImage);
            }
            engine.lastImage = handle;
        }
        fire(() -> {
            final CallbackListenerPocketScan listener = listenerOf(engine);
            if (listener != null) {
                C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_scanCompleted(listener, handle);
            }
        });
        coreState(engine, "ECoreState_EngineIdle");
    }

    private static void pickColor(final Engine engine) {
        synchronized (engine) {
            engine.scanning = false;
        }
        final BufferedImage page = ScannerDevice.readPage();
        if (page == null) {
            error(engine, "EError_Read_Hardware_Data");
            coreState(engine, "ECoreState_EngineIdle");
            return;
        }
        long r = 0;
        long g = 0;
        long b = 0;
        final int[] data = pixels(page);
        for (int pixel : data) {
            r += (pixel >> 16) & 0xff;
            g += (pixel >> 8) & 0xff;
            b += pixel & 0xff;
        }
        final ColorData color = new ColorData();
        color.r = r / data.length;
        color.g = g / data.length;
        color.b = b / data.length;
        // EColorName has two names: the nearer of black (Name1) and white (Name2).
        final long brightness = (color.r * 299 + color.g * 587 + color.b * 114) / 1000;
        color.name = brightness < 128 ? EColorName.EColorName_Name1.swigValue() : EColorName.EColorName_Name2.swigValue();
        final long handle = put(color);
        synchronized (engine) {
            if (engine.lastColor != 0) {
                drop(engine.lastColor);
            }
            engine.lastColor = handle;
        }
        fire(() -> {
            final CallbackListenerPocketScan listener = listenerOf(engine);
            if (listener != null) {
                C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_colorDetermined(listener, handle);
            }
        });
        coreState(engine, "ECoreState_EngineIdle");
    }

    // OCR languages as tesseract's codes, by the EOcrLanguage constant's name.
    private static final Map<String, String> tesseractCodes = new HashMap<String, String>();

    static {
        final String[] pairs = {
            "Afrikaans", "afr", "Albanian", "sqi", "Arabic", "ara", "Basque", "eus", "Breton", "bre",
            "Bulgarian", "bul", "Byelorussian", "bel", "Catalan", "cat", "ChineseSimplified", "chi_sim",
            "ChineseTraditional", "chi_tra", "Croatian", "hrv", "Czech", "ces", "Danish", "dan", "Dutch", "nld",
            "DutchBelgian", "nld", "English", "eng", "Estonian", "est", "Finnish", "fin", "French", "fra",
            "German", "deu", "GermanNewSpelling", "deu", "Greek", "ell", "Hungarian", "hun", "Icelandic", "isl",
            "Indonesian", "ind", "Irish", "gle", "Italian", "ita", "Japanese", "jpn", "Korean", "kor",
            "KoreanHangul", "kor", "KoreanHanja", "kor", "Latin", "lat", "Latvian", "lav", "Lithuanian", "lit",
            "Macedonian", "mkd", "Malay", "msa", "Maori", "mri", "Moldavian", "ron", "Mongol", "mon",
            "Norwegian", "nor", "NorwegianBokmal", "nor", "NorwegianNynorsk", "nor", "Polish", "pol",
            "Portuguese", "por", "PortugueseBrazilian", "por", "Provencal", "oci", "Romanian", "ron",
            "Russian", "rus", "Serbian", "srp", "Slovak", "slk", "Slovenian", "slv", "Spanish", "spa",
            "Swahili", "swa", "Swedish", "swe", "Tagalog", "tgl", "Tatar", "tat", "Turkish", "tur",
            "Ukrainian", "ukr", "Vietnam", "vie", "Welsh", "cym"
        };
        for (int i = 0; i < pairs.length; i += 2) {
            tesseractCodes.put("EOcrLanguage_" + pairs[i], pairs[i + 1]);
        }
    }

    private static Set<String> installedLanguages;

    private static synchronized Set<String> installedLanguages() {
        if (installedLanguages == null) {
            final Set<String> languages = new HashSet<String>();
            try {
                final Process process = new ProcessBuilder("tesseract", "--list-langs")
                        .redirectErrorStream(true).start();
                final String[] lines = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n");
                process.waitFor();
                // The first line names the tessdata folder, one language a line follows.
                for (int i = 1; i < lines.length; i++) {
                    languages.add(lines[i].trim());
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            installedLanguages = languages;
        }
        return installedLanguages;
    }

    private static void runOcr(final Engine engine, final int run, final ImageData image, final String code) {
        File png = null;
        try {
            if (code == null || !installedLanguages().contains(code)) {
                ocrAborted(engine, run);
                return;
            }
            final int width = (int) image.width;
            final int height = (int) image.height;
            final BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            picture.setRGB(0, 0, width, height, image.data, 0, width);
            png = File.createTempFile("pocketscan-ocr", ".png");
            ImageIO.write(picture, "png", png);
            final List<String> command = new ArrayList<String>(Arrays.asList("tesseract", png.getPath(), "stdout", "-l", code));
            if (image.dpi > 0) {
                command.add("--dpi");
                command.add(String.valueOf((int) image.dpi));
            }
            final Process process;
            synchronized (engine) {
                if (engine.ocrRun != run) {
                    return;
                }
                process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                engine.ocrProcess = process;
            }
            final String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            final int exitCode = process.waitFor();
            synchronized (engine) {
                if (engine.ocrRun != run) {
                    return;
                }
                engine.ocrProcess = null;
            }
            if (exitCode != 0) {
                ocrAborted(engine, run);
                return;
            }
            fire(() -> {
                final CallbackListenerPocketScan listener = listenerOf(engine);
                if (listener != null && engine.ocrRun == run) {
                    C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_ocrReturnedString(listener, text);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ocrAborted(engine, run);
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }

    private static void ocrAborted(final Engine engine, final int run) {
        final int value = index(ENotif.class, "ENotif_Ocr_Aborted");
        fire(() -> {
            final CallbackListenerPocketScan listener = listenerOf(engine);
            if (listener != null && engine.ocrRun == run) {
                C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_eventNotification(listener, value);
            }
        });
    }

    /**
     * Robolectric calls this in place of C_API_POCKETSCANJNI's own static initializer, so none of
     * that class's static setup runs under this shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    // Image

    @Implementation
    protected static long new_Image__SWIG_1(int[] jarg1, long jarg2, long jarg3, long jarg4, float jarg5, long jarg6, Rect jarg6_) {
        final ImageData image = new ImageData();
        image.data = Arrays.copyOf(jarg1, (int) jarg2);
        image.width = jarg3;
        image.height = jarg4;
        image.dpi = jarg5;
        final RectData selection = get(jarg6, RectData.class);
        image.selection = selection == null ? new RectData(0, 0, jarg3, jarg4)
                : new RectData(selection.x, selection.y, selection.width, selection.height);
        return put(image);
    }

    @Implementation
    protected static long Image_width(long jarg1, Image jarg1_) {
        return get(jarg1, ImageData.class).width;
    }

    @Implementation
    protected static long Image_height(long jarg1, Image jarg1_) {
        return get(jarg1, ImageData.class).height;
    }

    @Implementation
    protected static float Image_rotation(long jarg1, Image jarg1_) {
        return get(jarg1, ImageData.class).rotation;
    }

    @Implementation
    protected static long Image_dpi(long jarg1, Image jarg1_) {
        return (long) get(jarg1, ImageData.class).dpi;
    }

    @Implementation
    protected static long Image_selection(long jarg1, Image jarg1_) {
        final RectData selection = get(jarg1, ImageData.class).selection;
        return put(new RectData(selection.x, selection.y, selection.width, selection.height));
    }

    @Implementation
    protected static int[] Image_data(long jarg1, Image jarg1_) {
        return get(jarg1, ImageData.class).data.clone();
    }

    @Implementation
    protected static void delete_Image(long jarg1) {
        drop(jarg1);
    }

    // Color

    @Implementation
    protected static long Color_r_get(long jarg1, Color jarg1_) {
        return get(jarg1, ColorData.class).r;
    }

    @Implementation
    protected static long Color_g_get(long jarg1, Color jarg1_) {
        return get(jarg1, ColorData.class).g;
    }

    @Implementation
    protected static long Color_b_get(long jarg1, Color jarg1_) {
        return get(jarg1, ColorData.class).b;
    }

    @Implementation
    protected static int Color_name_get(long jarg1, Color jarg1_) {
        return get(jarg1, ColorData.class).name;
    }

    // Rect

    @Implementation
    protected static long new_Rect__SWIG_1(int jarg1, int jarg2, long jarg3, long jarg4) {
        return put(new RectData(jarg1, jarg2, jarg3, jarg4));
    }

    @Implementation
    protected static int Rect_x_get(long jarg1, Rect jarg1_) {
        return get(jarg1, RectData.class).x;
    }

    @Implementation
    protected static int Rect_y_get(long jarg1, Rect jarg1_) {
        return get(jarg1, RectData.class).y;
    }

    @Implementation
    protected static long Rect_width_get(long jarg1, Rect jarg1_) {
        return get(jarg1, RectData.class).width;
    }

    @Implementation
    protected static long Rect_height_get(long jarg1, Rect jarg1_) {
        return get(jarg1, RectData.class).height;
    }

    @Implementation
    protected static void delete_Rect(long jarg1) {
        drop(jarg1);
    }

    // BluetoothDevice

    @Implementation
    protected static long new_BluetoothDevice() {
        return put(new DeviceData());
    }

    @Implementation
    protected static void BluetoothDevice_identifier_set(long jarg1, BluetoothDevice jarg1_, String jarg2) {
        get(jarg1, DeviceData.class).identifier = jarg2;
    }

    @Implementation
    protected static void delete_BluetoothDevice(long jarg1) {
        drop(jarg1);
    }

    // Listeners

    @Implementation
    protected static long new_CallbackListenerPocketScan() {
        return put(new Director());
    }

    @Implementation
    protected static void CallbackListenerPocketScan_director_connect(CallbackListenerPocketScan obj, long cptr, boolean mem_own, boolean weak_global) {
        get(cptr, Director.class).object = new WeakReference<Object>(obj);
    }

    @Implementation
    protected static void delete_CallbackListenerPocketScan(long jarg1) {
        drop(jarg1);
    }

    @Implementation
    protected static long new_CallbackListenerOpenGL() {
        return put(new Director());
    }

    @Implementation
    protected static void CallbackListenerOpenGL_director_connect(CallbackListenerOpenGL obj, long cptr, boolean mem_own, boolean weak_global) {
        get(cptr, Director.class).object = new WeakReference<Object>(obj);
        lastGlListener = cptr;
    }

    @Implementation
    protected static void delete_CallbackListenerOpenGL(long jarg1) {
        drop(jarg1);
    }

    // ConfigCore, ConfigDebug

    @Implementation
    protected static long new_ConfigCore(long jarg1, CallbackListenerPocketScan jarg1_, int jarg2, String jarg3) {
        final CoreData core = new CoreData();
        core.listener = jarg1;
        core.deviceType = jarg2;
        core.firmwarePath = jarg3;
        core.debug = put(new DebugData());
        return put(core);
    }

    @Implementation
    protected static long ConfigCore_configDebug_get(long jarg1, ConfigCore jarg1_) {
        return get(jarg1, CoreData.class).debug;
    }

    @Implementation
    protected static void ConfigCore_cachePath_set(long jarg1, ConfigCore jarg1_, String jarg2) {
        get(jarg1, CoreData.class).cachePath = jarg2;
    }

    @Implementation
    protected static void delete_ConfigCore(long jarg1) {
        final CoreData core = get(jarg1, CoreData.class);
        if (core != null) {
            drop(core.debug);
        }
        drop(jarg1);
    }

    @Implementation
    protected static void ConfigDebug_enabledReplayer_set(long jarg1, ConfigDebug jarg1_, boolean jarg2) {
        get(jarg1, DebugData.class).enabledReplayer = jarg2;
    }

    // ConfigConnect

    @Implementation
    protected static long new_ConfigConnect() {
        return put(new ConnectData());
    }

    @Implementation
    protected static void ConfigConnect_device_set(long jarg1, ConfigConnect jarg1_, long jarg2, BluetoothDevice jarg2_) {
        get(jarg1, ConnectData.class).device.identifier = get(jarg2, DeviceData.class).identifier;
    }

    @Implementation
    protected static void delete_ConfigConnect(long jarg1) {
        drop(jarg1);
    }

    // VectorOcrLanguages

    @Implementation
    protected static long VectorOcrLanguages_size(long jarg1, VectorOcrLanguages jarg1_) {
        return get(jarg1, VectorData.class).items.size();
    }

    @Implementation
    protected static int VectorOcrLanguages_get(long jarg1, VectorOcrLanguages jarg1_, int jarg2) {
        return get(jarg1, VectorData.class).items.get(jarg2);
    }

    @Implementation
    protected static void delete_VectorOcrLanguages(long jarg1) {
        drop(jarg1);
    }

    // ConfigOcr

    @Implementation
    protected static long new_ConfigOcr() {
        return put(new OcrData());
    }

    @Implementation
    protected static void ConfigOcr_language_set(long jarg1, ConfigOcr jarg1_, int jarg2) {
        get(jarg1, OcrData.class).language = jarg2;
    }

    @Implementation
    protected static void delete_ConfigOcr(long jarg1) {
        drop(jarg1);
    }

    // ConfigRendering

    @Implementation
    protected static long new_ConfigRendering(long jarg1, CallbackListenerOpenGL jarg1_, int jarg2, int jarg3) {
        final RenderingData rendering = new RenderingData();
        rendering.listener = jarg1;
        rendering.width = jarg2;
        rendering.height = jarg3;
        return put(rendering);
    }

    @Implementation
    protected static void delete_ConfigRendering(long jarg1) {
        drop(jarg1);
    }

    // ConfigScan

    @Implementation
    protected static long new_ConfigScan() {
        return put(new ScanData());
    }

    @Implementation
    protected static void ConfigScan_mode_set(long jarg1, ConfigScan jarg1_, int jarg2) {
        get(jarg1, ScanData.class).mode = jarg2;
    }

    @Implementation
    protected static int ConfigScan_mode_get(long jarg1, ConfigScan jarg1_) {
        return get(jarg1, ScanData.class).mode;
    }

    @Implementation
    protected static void ConfigScan_resolution_set(long jarg1, ConfigScan jarg1_, int jarg2) {
        get(jarg1, ScanData.class).resolution = jarg2;
    }

    @Implementation
    protected static void delete_ConfigScan(long jarg1) {
        drop(jarg1);
    }

    // PocketScan

    @Implementation
    protected static long new_PocketScan() {
        return put(new Engine());
    }

    @Implementation
    protected static void delete_PocketScan(long jarg1) {
        if (current == get(jarg1, Engine.class)) {
            current = null;
        }
        drop(jarg1);
    }

    @Implementation
    protected static void PocketScan_initialize(long jarg1, PocketScan jarg1_, long jarg2, ConfigCore jarg2_, Object jarg3) {
        final Engine engine = get(jarg1, Engine.class);
        final CoreData core = get(jarg2, CoreData.class);
        synchronized (engine) {
            engine.listener = core.listener;
            engine.firmwarePath = core.firmwarePath;
        }
        current = engine;
        coreState(engine, "ECoreState_Initialized");
    }

    @Implementation
    protected static long PocketScan_getOcrLanguages(long jarg1, PocketScan jarg1_) {
        // Every language but Undefined (value 0).
        final VectorData languages = new VectorData();
        for (int value = 1; value < constants(EOcrLanguage.class).size(); value++) {
            languages.items.add(value);
        }
        return put(languages);
    }

    @Implementation
    protected static void PocketScan_connectToDevice(long jarg1, PocketScan jarg1_, long jarg2, ConfigConnect jarg2_) {
        final Engine engine = get(jarg1, Engine.class);
        final File firmware = firmwareFile(engine);
        if (firmware != null && !firmware.getName().equals(ScannerDevice.installedFirmware)) {
            // The scanner takes the new firmware, then restarts: the app connects again afterwards.
            event(engine, "ENotif_Firmware_Upgrade_Started");
            if (firmware.length() == 0) {
                event(engine, "ENotif_Firmware_Upgrade_Failed");
            } else {
                for (int percentage = 0; percentage <= 100; percentage += 10) {
                    final short progress = (short) percentage;
                    fire(() -> {
                        final CallbackListenerPocketScan listener = listenerOf(engine);
                        if (listener != null) {
                            C_API_POCKETSCANJNI.SwigDirector_CallbackListenerPocketScan_firmwareUpgradeProgress(listener, progress);
                        }
                    });
                }
                ScannerDevice.installedFirmware = firmware.getName();
                event(engine, "ENotif_Firmware_Upgrade_Success");
            }
            synchronized (engine) {
                engine.connected = false;
            }
            coreState(engine, "ECoreState_Initialized");
            return;
        }
        synchronized (engine) {
            engine.connected = true;
        }
        coreState(engine, "ECoreState_Connected");
        coreState(engine, "ECoreState_EngineIdle");
    }

    @Implementation
    protected static void PocketScan_disconnectFromDevice(long jarg1, PocketScan jarg1_) {
        final Engine engine = get(jarg1, Engine.class);
        synchronized (engine) {
            engine.connected = false;
            engine.scanning = false;
        }
        coreState(engine, "ECoreState_Initialized");
    }

    @Implementation
    protected static boolean PocketScan_isScanning(long jarg1, PocketScan jarg1_) {
        final Engine engine = get(jarg1, Engine.class);
        synchronized (engine) {
            return engine.scanning;
        }
    }

    @Implementation
    protected static float PocketScan_getMemoryAvailableForScanning(long jarg1, PocketScan jarg1_) {
        // A scan fills the scanner's memory in a minute.
        final Engine engine = get(jarg1, Engine.class);
        synchronized (engine) {
            if (!engine.scanning) {
                return 1f;
            }
            return Math.max(0f, 1f - (SystemClock.uptimeMillis() - engine.scanStart) / 60000f);
        }
    }

    @Implementation
    protected static void PocketScan_startScan__SWIG_0(long jarg1, PocketScan jarg1_, long jarg2, ConfigScan jarg2_) {
        final Engine engine = get(jarg1, Engine.class);
        final ScanData config = get(jarg2, ScanData.class);
        synchronized (engine) {
            // No scanner connected, or one scan already running: nothing happens.
            if (!engine.connected || engine.scanning) {
                return;
            }
            engine.scan = new ScanData();
            engine.scan.mode = config.mode;
            engine.scan.resolution = config.resolution;
            engine.scanning = true;
            engine.scanStart = SystemClock.uptimeMillis();
        }
        coreState(engine, "ECoreState_Scanning");
        if (config.mode == index(EScanMode.class, "EScanMode_Color_Picker")) {
            pickColor(engine);
        } else {
            requestDraw(engine);
        }
    }

    @Implementation
    protected static void PocketScan_stopScan(long jarg1, PocketScan jarg1_) {
        completeScan(get(jarg1, Engine.class));
    }

    @Implementation
    protected static void PocketScan_startOcr(long jarg1, PocketScan jarg1_, long jarg2, ConfigOcr jarg2_, long jarg3, Image jarg3_) {
        final Engine engine = get(jarg1, Engine.class);
        final String language = EOcrLanguage.swigToEnum(get(jarg2, OcrData.class).language).toString();
        final ImageData source = get(jarg3, ImageData.class);
        final ImageData image = new ImageData();
        image.data = source.data;
        image.width = source.width;
        image.height = source.height;
        image.dpi = source.dpi;
        final int run;
        synchronized (engine) {
            run = ++engine.ocrRun;
            if (engine.ocrProcess != null) {
                engine.ocrProcess.destroy();
                engine.ocrProcess = null;
            }
        }
        final Thread worker = new Thread(() -> runOcr(engine, run, image, tesseractCodes.get(language)), "pocketscan-ocr");
        worker.setDaemon(true);
        worker.start();
    }

    @Implementation
    protected static void PocketScan_stopOcr(long jarg1, PocketScan jarg1_) {
        final Engine engine = get(jarg1, Engine.class);
        synchronized (engine) {
            engine.ocrRun++;
            if (engine.ocrProcess != null) {
                engine.ocrProcess.destroy();
                engine.ocrProcess = null;
            }
        }
    }

    // Live preview: the renderer is not rebuilt; only the redraw requests keep flowing.

    @Implementation
    protected static void PocketScan_initGl(long jarg1, PocketScan jarg1_, long jarg2, ConfigRendering jarg2_) {
        get(jarg1, Engine.class).glListener = get(jarg2, RenderingData.class).listener;
    }

    @Implementation
    protected static void PocketScan_draw(long jarg1, PocketScan jarg1_) {
        final Engine engine = get(jarg1, Engine.class);
        if (engine.scanning) {
            requestDraw(engine);
        }
    }

    @Implementation
    protected static void PocketScan_cleanGl(long jarg1, PocketScan jarg1_) {
    }

    // Enum values

    @Implementation
    protected static int ECoreState_Idle_get() {
        return index(ECoreState.class, "ECoreState_Idle");
    }

    @Implementation
    protected static int ECoreState_EngineRunning_get() {
        return index(ECoreState.class, "ECoreState_EngineRunning");
    }

    @Implementation
    protected static int ECoreState_EngineIdle_get() {
        return index(ECoreState.class, "ECoreState_EngineIdle");
    }

    @Implementation
    protected static int ECoreState_Scanning_get() {
        return index(ECoreState.class, "ECoreState_Scanning");
    }

    @Implementation
    protected static int ECoreState_ScanPaused_get() {
        return index(ECoreState.class, "ECoreState_ScanPaused");
    }

    @Implementation
    protected static int ECoreState_Connected_get() {
        return index(ECoreState.class, "ECoreState_Connected");
    }

    @Implementation
    protected static int ECoreState_Disconnected_get() {
        return index(ECoreState.class, "ECoreState_Disconnected");
    }

    @Implementation
    protected static int ECoreState_Tracking_get() {
        return index(ECoreState.class, "ECoreState_Tracking");
    }

    @Implementation
    protected static int ECoreState_Relocalizing_get() {
        return index(ECoreState.class, "ECoreState_Relocalizing");
    }

    @Implementation
    protected static int ECoreState_Initialized_get() {
        return index(ECoreState.class, "ECoreState_Initialized");
    }

    @Implementation
    protected static int ENotif_None_get() {
        return index(ENotif.class, "ENotif_None");
    }

    @Implementation
    protected static int ENotif_Touch_Down_get() {
        return index(ENotif.class, "ENotif_Touch_Down");
    }

    @Implementation
    protected static int ENotif_Scan_Button_Pressed_get() {
        return index(ENotif.class, "ENotif_Scan_Button_Pressed");
    }

    @Implementation
    protected static int ENotif_Scan_Button_Released_get() {
        return index(ENotif.class, "ENotif_Scan_Button_Released");
    }

    @Implementation
    protected static int ENotif_Lift_Off_get() {
        return index(ENotif.class, "ENotif_Lift_Off");
    }

    @Implementation
    protected static int ENotif_LiftOff_At_Start_Timeout_get() {
        return index(ENotif.class, "ENotif_LiftOff_At_Start_Timeout");
    }

    @Implementation
    protected static int ENotif_Images_Stream_Timeout_get() {
        return index(ENotif.class, "ENotif_Images_Stream_Timeout");
    }

    @Implementation
    protected static int ENotif_Tracking_Lost_get() {
        return index(ENotif.class, "ENotif_Tracking_Lost");
    }

    @Implementation
    protected static int ENotif_Out_Of_Memory_get() {
        return index(ENotif.class, "ENotif_Out_Of_Memory");
    }

    @Implementation
    protected static int ENotif_Firmware_Upgrade_Started_get() {
        return index(ENotif.class, "ENotif_Firmware_Upgrade_Started");
    }

    @Implementation
    protected static int ENotif_Firmware_Upgrade_Success_get() {
        return index(ENotif.class, "ENotif_Firmware_Upgrade_Success");
    }

    @Implementation
    protected static int ENotif_Firmware_Upgrade_Failed_get() {
        return index(ENotif.class, "ENotif_Firmware_Upgrade_Failed");
    }

    @Implementation
    protected static int ENotif_Low_Battery_get() {
        return index(ENotif.class, "ENotif_Low_Battery");
    }

    @Implementation
    protected static int ENotif_Low_Framerate_Detected_get() {
        return index(ENotif.class, "ENotif_Low_Framerate_Detected");
    }

    @Implementation
    protected static int ENotif_Ocr_Aborted_get() {
        return index(ENotif.class, "ENotif_Ocr_Aborted");
    }

    @Implementation
    protected static int ENotif_Relocalize_Success_get() {
        return index(ENotif.class, "ENotif_Relocalize_Success");
    }

    @Implementation
    protected static int ENotif_Relocalize_Failure_get() {
        return index(ENotif.class, "ENotif_Relocalize_Failure");
    }

    @Implementation
    protected static int ENotif_Relocalize_Impossible_get() {
        return index(ENotif.class, "ENotif_Relocalize_Impossible");
    }

    @Implementation
    protected static int EError_Unknown_get() {
        return index(EError.class, "EError_Unknown");
    }

    @Implementation
    protected static int EError_None_get() {
        return index(EError.class, "EError_None");
    }

    @Implementation
    protected static int EError_Unexpected_Engine_Stop_get() {
        return index(EError.class, "EError_Unexpected_Engine_Stop");
    }

    @Implementation
    protected static int EError_Read_Hardware_Data_get() {
        return index(EError.class, "EError_Read_Hardware_Data");
    }

    @Implementation
    protected static int EDeviceType_pocketscan_get() {
        return index(EDeviceType.class, "EDeviceType_pocketscan");
    }

    @Implementation
    protected static int EDeviceType_wifimouse_get() {
        return index(EDeviceType.class, "EDeviceType_wifimouse");
    }

    @Implementation
    protected static int EScanResolution_Full_get() {
        return index(EScanResolution.class, "EScanResolution_Full");
    }

    @Implementation
    protected static int EScanResolution_High_get() {
        return index(EScanResolution.class, "EScanResolution_High");
    }

    @Implementation
    protected static int EScanResolution_Medium_get() {
        return index(EScanResolution.class, "EScanResolution_Medium");
    }

    @Implementation
    protected static int EScanResolution_Low_get() {
        return index(EScanResolution.class, "EScanResolution_Low");
    }

    @Implementation
    protected static int EScanMode_Default_get() {
        return index(EScanMode.class, "EScanMode_Default");
    }

    @Implementation
    protected static int EScanMode_Color_Picker_get() {
        return index(EScanMode.class, "EScanMode_Color_Picker");
    }

    @Implementation
    protected static int EScanMode_Text_To_Speech_get() {
        return index(EScanMode.class, "EScanMode_Text_To_Speech");
    }

    @Implementation
    protected static int EOpenGlState_Idle_get() {
        return index(EOpenGlState.class, "EOpenGlState_Idle");
    }

    @Implementation
    protected static int EOpenGlState_Initialized_get() {
        return index(EOpenGlState.class, "EOpenGlState_Initialized");
    }

    @Implementation
    protected static int EOcrExportFormat_TXT_get() {
        return index(EOcrExportFormat.class, "EOcrExportFormat_TXT");
    }

    @Implementation
    protected static int EOcrLanguage_Mixed_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Mixed");
    }

    @Implementation
    protected static int EOcrLanguage_English_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_English");
    }

    @Implementation
    protected static int EOcrLanguage_French_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_French");
    }

    @Implementation
    protected static int EOcrLanguage_German_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_German");
    }

    @Implementation
    protected static int EOcrLanguage_Spanish_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Spanish");
    }

    @Implementation
    protected static int EOcrLanguage_Italian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Italian");
    }

    @Implementation
    protected static int EOcrLanguage_Dutch_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Dutch");
    }

    @Implementation
    protected static int EOcrLanguage_DutchBelgian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_DutchBelgian");
    }

    @Implementation
    protected static int EOcrLanguage_Portuguese_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Portuguese");
    }

    @Implementation
    protected static int EOcrLanguage_PortugueseBrazilian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_PortugueseBrazilian");
    }

    @Implementation
    protected static int EOcrLanguage_Russian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Russian");
    }

    @Implementation
    protected static int EOcrLanguage_Swedish_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Swedish");
    }

    @Implementation
    protected static int EOcrLanguage_Catalan_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Catalan");
    }

    @Implementation
    protected static int EOcrLanguage_Danish_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Danish");
    }

    @Implementation
    protected static int EOcrLanguage_Finnish_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Finnish");
    }

    @Implementation
    protected static int EOcrLanguage_Norwegian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Norwegian");
    }

    @Implementation
    protected static int EOcrLanguage_Hungarian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Hungarian");
    }

    @Implementation
    protected static int EOcrLanguage_Polish_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Polish");
    }

    @Implementation
    protected static int EOcrLanguage_Czech_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Czech");
    }

    @Implementation
    protected static int EOcrLanguage_Slovak_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Slovak");
    }

    @Implementation
    protected static int EOcrLanguage_Slovenian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Slovenian");
    }

    @Implementation
    protected static int EOcrLanguage_RhaetoRomanic_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_RhaetoRomanic");
    }

    @Implementation
    protected static int EOcrLanguage_NorwegianBokmal_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_NorwegianBokmal");
    }

    @Implementation
    protected static int EOcrLanguage_NorwegianNynorsk_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_NorwegianNynorsk");
    }

    @Implementation
    protected static int EOcrLanguage_Breton_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Breton");
    }

    @Implementation
    protected static int EOcrLanguage_Welsh_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Welsh");
    }

    @Implementation
    protected static int EOcrLanguage_Irish_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Irish");
    }

    @Implementation
    protected static int EOcrLanguage_Albanian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Albanian");
    }

    @Implementation
    protected static int EOcrLanguage_Romanian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Romanian");
    }

    @Implementation
    protected static int EOcrLanguage_GermanNewSpelling_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_GermanNewSpelling");
    }

    @Implementation
    protected static int EOcrLanguage_WestEuropean_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_WestEuropean");
    }

    @Implementation
    protected static int EOcrLanguage_Croatian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Croatian");
    }

    @Implementation
    protected static int EOcrLanguage_Serbian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Serbian");
    }

    @Implementation
    protected static int EOcrLanguage_Ukrainian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Ukrainian");
    }

    @Implementation
    protected static int EOcrLanguage_Provencal_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Provencal");
    }

    @Implementation
    protected static int EOcrLanguage_Latin_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Latin");
    }

    @Implementation
    protected static int EOcrLanguage_Maori_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Maori");
    }

    @Implementation
    protected static int EOcrLanguage_Macedonian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Macedonian");
    }

    @Implementation
    protected static int EOcrLanguage_Malay_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Malay");
    }

    @Implementation
    protected static int EOcrLanguage_Bulgarian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Bulgarian");
    }

    @Implementation
    protected static int EOcrLanguage_Byelorussian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Byelorussian");
    }

    @Implementation
    protected static int EOcrLanguage_esr20k_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_esr20k");
    }

    @Implementation
    protected static int EOcrLanguage_Estonian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Estonian");
    }

    @Implementation
    protected static int EOcrLanguage_Swahili_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Swahili");
    }

    @Implementation
    protected static int EOcrLanguage_Tagalog_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Tagalog");
    }

    @Implementation
    protected static int EOcrLanguage_Turkish_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Turkish");
    }

    @Implementation
    protected static int EOcrLanguage_Hawaiian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Hawaiian");
    }

    @Implementation
    protected static int EOcrLanguage_Vietnam_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Vietnam");
    }

    @Implementation
    protected static int EOcrLanguage_Indonesian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Indonesian");
    }

    @Implementation
    protected static int EOcrLanguage_Latvian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Latvian");
    }

    @Implementation
    protected static int EOcrLanguage_Lithuanian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Lithuanian");
    }

    @Implementation
    protected static int EOcrLanguage_Mongol_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Mongol");
    }

    @Implementation
    protected static int EOcrLanguage_Moldavian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Moldavian");
    }

    @Implementation
    protected static int EOcrLanguage_Tatar_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Tatar");
    }

    @Implementation
    protected static int EOcrLanguage_Afrikaans_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Afrikaans");
    }

    @Implementation
    protected static int EOcrLanguage_Icelandic_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Icelandic");
    }

    @Implementation
    protected static int EOcrLanguage_Samoan_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Samoan");
    }

    @Implementation
    protected static int EOcrLanguage_CrimeanTatar_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_CrimeanTatar");
    }

    @Implementation
    protected static int EOcrLanguage_Fijian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Fijian");
    }

    @Implementation
    protected static int EOcrLanguage_Basque_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Basque");
    }

    @Implementation
    protected static int EOcrLanguage_Kabardian_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Kabardian");
    }

    @Implementation
    protected static int EOcrLanguage_pdf417_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_pdf417");
    }

    @Implementation
    protected static int EOcrLanguage_Custom_URL_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Custom_URL");
    }

    @Implementation
    protected static int EOcrLanguage_Custom_EMail_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Custom_EMail");
    }

    @Implementation
    protected static int EOcrLanguage_Ossetic_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Ossetic");
    }

    @Implementation
    protected static int EOcrLanguage_Digits_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Digits");
    }

    @Implementation
    protected static int EOcrLanguage_Greek_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Greek");
    }

    @Implementation
    protected static int EOcrLanguage_Arabic_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Arabic");
    }

    @Implementation
    protected static int EOcrLanguage_EQR_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_EQR");
    }

    @Implementation
    protected static int EOcrLanguage_Chechen_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Chechen");
    }

    @Implementation
    protected static int EOcrLanguage_KoreanHangul_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_KoreanHangul");
    }

    @Implementation
    protected static int EOcrLanguage_KoreanHanja_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_KoreanHanja");
    }

    @Implementation
    protected static int EOcrLanguage_ChineseSimplified_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_ChineseSimplified");
    }

    @Implementation
    protected static int EOcrLanguage_ChineseTraditional_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_ChineseTraditional");
    }

    @Implementation
    protected static int EOcrLanguage_Korean_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Korean");
    }

    @Implementation
    protected static int EOcrLanguage_Japanese_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Japanese");
    }

    @Implementation
    protected static int EOcrLanguage_Undefined_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_Undefined");
    }

    @Implementation
    protected static int EOcrLanguage_OcrB_get() {
        return index(EOcrLanguage.class, "EOcrLanguage_OcrB");
    }
}
