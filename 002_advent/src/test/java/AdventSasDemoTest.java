/*
 * Runs the SAS demo applet in an AppletHost against an SAServer launched with the FileServerClient
 * plug-in, and drives directory listing, navigation, creating and deleting directories, saving and
 * appending text and deleting files through the applet's buttons and dialogs. The server, host and
 * applet are started once for the class and shared by all tests, so the SASusers folder under the
 * page directory is emptied first so that earlier runs do not change the listings. One test checks
 * the applet's state after a listing fails, and another calls clientCall directly with a request
 * built by hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import advent.sas.AppletTestSupport;
import appletviewer.AppletHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The SAS demo applet on its page, through SAServer with the FileServerClient plug-in. */
public class AdventSasDemoTest {
    /**
     * page is the directory that holds the HTML page; users is its SASusers subdirectory.
     */
    static File page, users;
    static Process server;
    static AppletHost host;
    static AdventSasDemo demo;

    @BeforeClass
    public static void start() throws Exception {
        URL url = AdventSasDemoTest.class.getResource("/applets/AdventSasDemo.html");
        page = new File(url.toURI()).getParentFile();
        users = new File(page, "SASusers");
        // listFiles returns null for a missing directory, so an empty array is used instead.
        for (File f : users.exists() ? users.listFiles() : new File[0]) {
            f.delete();
        }
        // The server listens on 46362 and logs to a new temporary file.
        server = AppletTestSupport.saServer(page, 46362, Files.createTempFile("sas", ".log").toFile(),
            "-server_client", "advent.sas.FileServerClient");
        host = new AppletHost(url, new String[] {""});
        demo = (AdventSasDemo) host.applet;
    }

    @AfterClass
    public static void stop() {
        host.dispose();
        server.destroy();
    }

    static boolean lists(java.awt.List list, String item) {
        return Arrays.asList(list.getItems()).contains(item);
    }

    @Test
    public void listsAndChangesTheServersFiles() throws Exception {
        // Directories are shown with a trailing "/".
        assertEquals(page.getPath() + "/", demo.currentDir.getText());
        assertTrue(lists(demo.listDir, "SASusers") && lists(demo.listDir, "../"));
        assertTrue(lists(demo.childList, "AdventSasDemo.html") && lists(demo.childList, "Help.txt"));
        // Double-clicking a directory entry moves currentDir into it.
        AppletTestSupport.doubleClick(demo.listDir, "SASusers");
        assertEquals(users.getPath() + "/", demo.currentDir.getText());

        AppletTestSupport.press(demo, "CreateDir");
        assertTrue(demo.dirDialog.isVisible());
        demo.dirDialog.ltf.textfield.setText("reports");
        AppletTestSupport.press(demo.dirDialog, "OK");
        assertTrue(new File(users, "reports").isDirectory());
        assertTrue(lists(demo.listDir, "reports"));

        AppletTestSupport.press(demo, "SaveFile");
        demo.saveDialog.text.setText("first line");
        demo.saveDialog.field.setText("notes.txt");
        AppletTestSupport.press(demo.saveDialog, "Save Text");
        File notes = new File(users, "notes.txt");
        // Saving finishes asynchronously, so the test polls for the length: "first line" is 10
        // bytes.
        AppletTestSupport.waitFor(() -> notes.length() == 10);
        AppletTestSupport.press(demo, "AppendFile");
        demo.appendDialog.text.setText(" and more");
        demo.appendDialog.field.setText("notes.txt");
        AppletTestSupport.press(demo.appendDialog, "Append Text");
        // 19 is the 10 bytes saved plus the 9 of " and more".
        AppletTestSupport.waitFor(() -> notes.length() == 19);
        assertEquals("first line and more", Files.readString(notes.toPath()));

        // DeleteDir acts on the selected entry, so "reports" is selected by its index in the list.
        demo.listDir.select(Arrays.asList(demo.listDir.getItems()).indexOf("reports"));
        AppletTestSupport.press(demo, "DeleteDir");
        assertFalse(new File(users, "reports").exists());
        assertFalse(lists(demo.listDir, "reports"));
        assertTrue(lists(demo.childList, "notes.txt"));
        // Index 0 relies on notes.txt being the first entry of childList.
        demo.childList.select(0);
        AppletTestSupport.press(demo, "DeleteFile");
        AppletTestSupport.waitFor(() -> !notes.exists());
    }

    @Test
    public void aListingThePluginCannotGiveKeepsTheLastOne() throws Exception {
        // Names adding up to more than a UTF string holds: the plug-in answers 0, not a listing.
        File big = Files.createTempDirectory("sas").toFile();
        // Each name is padded to 100 digits, so the listing is 700 × 101 = 70,700 bytes with
        // newlines, more than writeUTF's 65,535; it throws an IOException and the plug-in replies
        // 0.
        for (int i = 0; i < 700; i++) {
            new File(big, String.format("%0100d", i)).createNewFile();
        }
        String shown = demo.currentDir.getText();
        demo.scFrame.listFiles(big.getPath() + "/");
        // A failed listing leaves the shown directory unchanged and reports the failure in
        // resultArea.
        assertEquals(shown, demo.currentDir.getText());
        assertTrue(demo.resultArea.getText().contains("Not able to list the directory"));
    }

    @Test
    public void pluginGivesAFilesText() throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        // A GET_FILE_REQ: the int 3, then the path as a UTF string.
        out.writeInt(3);
        out.writeUTF(page.getPath() + "/Help.txt");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(
            demo.scFrame.session.sasclient.clientCall(b.toByteArray())));
        // The reply starts with 4, GET_FILE_RESP, followed by the file's text as one UTF string.
        assertEquals(4, in.readInt());
        assertEquals(Files.readString(new File(page, "Help.txt").toPath()), in.readUTF());
    }
}
