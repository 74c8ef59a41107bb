package com.eldabex.base.digest;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The default digest is the MD5 the server's patch and file checks use, written as lower-case hex.
 */
public class DigestUtilsTest {
    @Test
    public void defaultDigestIsHexMd5() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.hexDigestString("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.hexDigest(new ByteArrayInputStream("abc".getBytes("UTF-8"))));
    }
}
