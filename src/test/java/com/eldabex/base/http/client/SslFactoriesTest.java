/*
 * Checks that createSslSocketFactory returns null instead of throwing when the certificate bytes
 * or the key store bytes cannot be read.
 */
package com.eldabex.base.http.client;

import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The socket factory made from the app's own certificates.
 */
public class SslFactoriesTest {
    @Test
    public void aCertificateThatCannotBeReadGivesNoFactory() throws Exception {
        InputStream broken = new ByteArrayInputStream("not a certificate".getBytes("UTF-8"));

        assertNull(SslFactories.createSslSocketFactory(new InputStream[]{broken}, null, null));
    }

    @Test
    public void aKeyFileThatCannotBeOpenedGivesNoFactory() throws Exception {
        InputStream broken = new ByteArrayInputStream("not a key store".getBytes("UTF-8"));

        // No certificates are passed, so the unreadable key store is the input under test.
        assertNull(SslFactories.createSslSocketFactory(null, broken, "secret"));
    }
}
