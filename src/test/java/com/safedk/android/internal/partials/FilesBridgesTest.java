/*
 * Tests the per-SDK file bridges, which stand in for File, stream, channel and Context file calls.
 * While files are allowed, each bridge performs the real operation inside the app's files
 * directory. After "<prefix>.files = false" for the five prefixes the bridges answer to, calls
 * give a neutral answer (false, "", 0 or an empty array) or throw FileNotFoundException or
 * IOException. Blocked calls leave files on disk as they were. A toast naming the blocked SDK
 * appears only when notices are on.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.safedk.android.SafeDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilesBridgesTest {

    /**
     * Five bytes, so the length checks below expect 5.
     */
    private static final byte[] DATA = "hello".getBytes(StandardCharsets.UTF_8);

    private Context context;
    private File dir;
    private File file;

    /**
     * Runs before every test and rewrites kept.txt, so each test starts with a five-byte file it
     * can show was left untouched.
     */
    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        dir = context.getFilesDir();
        file = new File(dir, "kept.txt");
        Files.write(file.toPath(), DATA);
    }

    /**
     * Restarting with new settings text changes the switches for every bridge at once.
     */
    private void apply(String settings) throws IOException {
        SafeDK.start(context, new StringReader(settings));
    }

    @Test
    public void allowedOperationsWorkOnRealFiles() throws IOException {
        try (FileOutputStream out = HapticFilesBridge.contextOpenFileOutput(context, "a.txt", Context.MODE_PRIVATE)) {
            // Writes all five bytes, from offset 0 with length 5.
            HapticFilesBridge.fileOutputStreamWrite(out, DATA, 0, DATA.length);
        }
        File a = new File(dir, "a.txt");
        assertEquals(5, HapticFilesBridge.fileLength(a));
        assertTrue(HapticFilesBridge.fileCanRead(a));
        assertEquals("a.txt", HapticFilesBridge.fileGetName(a));
        assertEquals(a.getPath(), HapticFilesBridge.fileGetPath(a));
        assertTrue(Arrays.asList(HapticFilesBridge.fileListFiles(dir)).contains(a));
        try (RandomAccessFile raf = HapticFilesBridge.randomAccessFileCtor(a, "r")) {
            ByteBuffer buffer = ByteBuffer.allocate(5);
            // Reading from position 1 of a five-byte file returns the 4 remaining bytes, "ello",
            // although the buffer holds 5.
            assertEquals(4, HapticFilesBridge.fileChannelRead(raf.getChannel(), buffer, 1));
        }

        try (FileInputStream in = BravoTraFilesBridge.contextOpenFileInput(context, "a.txt")) {
            assertArrayEquals(DATA, in.readAllBytes());
        }
        // Opening and closing at once creates an empty b.txt, which is then checked and deleted.
        BravoTraFilesBridge.contextOpenFileOutput(context, "b.txt", Context.MODE_PRIVATE).close();
        assertTrue(BravoTraFilesBridge.fileExists(new File(dir, "b.txt")));
        assertEquals(5, BravoTraFilesBridge.fileLength(a));
        assertTrue(BravoTraFilesBridge.contextDeleteFile(context, "b.txt"));

        File sub = new File(dir, "x/y");
        // Creates both x and y in one call.
        assertTrue(DraraTixFilesBridge.fileMkdirs(sub));
        File c = new File(sub, "c.txt");
        assertTrue(DraraTixFilesBridge.fileCreateNewFile(c));
        // After the rename, only d.txt is left in the directory, so the listing has one entry.
        assertTrue(DraraTixFilesBridge.fileRenameTo(c, new File(sub, "d.txt")));
        assertEquals(1, DraraTixFilesBridge.fileListFiles(sub).length);
        // Append mode, so writing adds to the empty d.txt and it ends up equal to DATA.
        try (FileOutputStream out = DraraTixFilesBridge.fileOutputStreamCtor(new File(sub, "d.txt"), true)) {
            out.write(DATA);
        }
        try (FileInputStream in = DraraTixFilesBridge.fileInputStreamCtor(new File(sub, "d.txt").getPath())) {
            assertArrayEquals(DATA, in.readAllBytes());
        }
        assertTrue(DraraTixFilesBridge.fileDelete(new File(sub, "d.txt")));

        assertTrue(IQzoneFilesBridge.fileCanWrite(a));
        assertTrue(Arrays.asList(IQzoneFilesBridge.fileList(dir)).contains("a.txt"));
        // "rw" opens the existing file without truncating it, so its length stays 5.
        try (RandomAccessFile raf = IQzoneFilesBridge.randomAccessFileCtor(a, "rw")) {
            assertEquals(5, raf.length());
        }

        File temp = ExoPlayerFilesBridge.fileCreateTempFile("exo", ".tmp", dir);
        try (FileOutputStream out = ExoPlayerFilesBridge.fileOutputStreamCtor(temp)) {
            // The int overload writes the single byte 'h', then the array adds "ello", giving
            // "hello".
            ExoPlayerFilesBridge.fileOutputStreamWrite(out, 'h');
            ExoPlayerFilesBridge.fileOutputStreamWrite(out, "ello".getBytes(StandardCharsets.UTF_8));
        }
        assertArrayEquals(DATA, Files.readAllBytes(temp.toPath()));
        assertTrue(ExoPlayerFilesBridge.fileMkdir(new File(dir, "exo")));
        assertTrue(ExoPlayerFilesBridge.fileDelete(temp));
        assertFalse(ExoPlayerFilesBridge.fileExists(temp));
    }

    @Test
    public void filesOffGivesEachMethodsNeutralAnswerAndLeavesTheFile() throws IOException {
        apply("com.immersion.files = false\ncom.bravotra.files = false\ncom.draratix.files = false\n"
                + "com.IQzone.files = false\ncom.google.android.exoplayer.files = false\n");
        File moved = new File(dir, "moved.txt");

        // A blocked delete answers false and does not delete; the end of the test shows kept.txt
        // still holds DATA.
        assertFalse(HapticFilesBridge.fileDelete(file));
        assertFalse(HapticFilesBridge.fileCanRead(file));
        assertEquals("", HapticFilesBridge.fileGetName(file));
        assertEquals(0, HapticFilesBridge.fileLength(file));
        // A blocked listing is an empty array rather than null, so its length can be read
        // directly.
        assertEquals(0, HapticFilesBridge.fileListFiles(dir).length);
        assertThrows(FileNotFoundException.class, () -> HapticFilesBridge.contextOpenFileOutput(context, "kept.txt", 0));
        // The IOException comes before the null channel is used, since using it would throw
        // NullPointerException instead.
        assertThrows(IOException.class, () -> HapticFilesBridge.fileChannelRead((FileChannel) null, null, 0));

        assertFalse(BravoTraFilesBridge.contextDeleteFile(context, "kept.txt"));
        assertFalse(BravoTraFilesBridge.fileExists(file));
        assertThrows(FileNotFoundException.class, () -> BravoTraFilesBridge.contextOpenFileInput(context, "kept.txt"));

        assertFalse(DraraTixFilesBridge.fileRenameTo(file, moved));
        assertEquals("", DraraTixFilesBridge.fileGetPath(file));
        assertFalse(DraraTixFilesBridge.fileMkdirs(new File(dir, "none")));
        assertThrows(IOException.class, () -> DraraTixFilesBridge.fileCreateNewFile(new File(dir, "new.txt")));
        assertThrows(FileNotFoundException.class, () -> DraraTixFilesBridge.fileOutputStreamCtor(file));

        assertFalse(IQzoneFilesBridge.fileCanExecute(dir));
        assertEquals(0, IQzoneFilesBridge.fileList(dir).length);
        assertThrows(FileNotFoundException.class, () -> IQzoneFilesBridge.randomAccessFileCtor(file, "rw"));

        // A null suffix is allowed by File.createTempFile, so the IOException here comes from the
        // block.
        assertThrows(IOException.class, () -> ExoPlayerFilesBridge.fileCreateTempFile("exo", null, dir));
        assertThrows(FileNotFoundException.class, () -> ExoPlayerFilesBridge.fileInputStreamCtor(file));
        // The stream is opened directly, not through a bridge, so only the bridged write is
        // blocked and w.txt stays empty.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "w.txt"))) {
            assertThrows(IOException.class, () -> ExoPlayerFilesBridge.fileOutputStreamWrite(out, DATA));
        }
        assertEquals(0, new File(dir, "w.txt").length());

        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        assertFalse(moved.exists());
        assertFalse(new File(dir, "new.txt").exists());
        // Notices are off in this test, so no blocked call showed a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlockedAccessShowsANoticeWhenNoticesAreOn() throws IOException {
        apply("notices = true\ncom.draratix.files = false\n");
        assertFalse(DraraTixFilesBridge.fileDelete(file));
        // The notice only shows once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The notice reads "SafeDK blocked <name> from using files", with the bridge's own name,
        // here DraraTix.
        assertEquals("SafeDK blocked DraraTix from using files", ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());
    }
}
