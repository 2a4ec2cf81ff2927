/*
 * Tests avatar upload and download, with the test itself passed as the avatar listener. Success
 * reports result 1 with a name or path, and failure reports 2 with none.
 */
package cn.syrerel.platform;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AvatarTest extends PlatformTestBase {

    @Test
    public void uploadGivesThePathAndDownloadTheSameBytes() throws Exception {
        init();
        login("avataruser", "pw123456");
        File file = new File(activity.getCacheDir(), "me.png");
        // The bytes include zero, carriage return, line feed and values above 0x7f, so any text
        // conversion along the way would break the byte comparison.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, (byte) 0xff};
        Files.write(file.toPath(), bytes);
        platform.uploadAvatarImage(file.getPath(), this);
        Result up = await("upload", 0);
        assertEquals(1, up.result);
        // Upload request 10 must carry the current session id.
        assertEquals(platform.getSessionID(), server.lastRequest("10").get("sessionid"));
        String url = platform.getAvatarImagePathWithName(up.text);
        // The avatar address is the server root, request code 11, then the name the upload
        // returned.
        assertEquals("https://service.platform.example/11/" + up.text, url);
        platform.dowloadAvatarImageWithUserID(7, url, this);
        Result down = await("download", 0);
        assertEquals(1, down.result);
        assertArrayEquals(bytes, Files.readAllBytes(new File(down.text).toPath()));
    }

    @Test
    public void aMissingFileOrADeadAddressFails() {
        init();
        login("avataruser", "pw123456");
        // This file was never written, so the upload must fail.
        platform.uploadAvatarImage(new File(activity.getCacheDir(), "none.png").getPath(), this);
        Result up = await("upload", 0);
        assertEquals(2, up.result);
        assertNull(up.text);
        // Downloading from an address for a name never uploaded must fail with result 2 and no
        // path.
        platform.dowloadAvatarImageWithUserID(7, platform.getAvatarImagePathWithName("none.png"), this);
        Result down = await("download", 0);
        assertEquals(2, down.result);
        assertNull(down.text);
    }
}
