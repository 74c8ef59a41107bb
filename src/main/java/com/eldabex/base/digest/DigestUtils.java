package com.eldabex.base.digest;

import com.eldabex.base.codec.HexCodec;
import com.eldabex.base.codec.Utf8Encoder;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * Vytvori hash pro data cetena ze streamu.
     *
     * @param digest
     *            Objekt pro hashovani.
     * @param dataStream
     *            Stream k precteni.
     * @return Pole bytu jako vysledek seskladove funkce.
     * @throws IOException
     *             Pokud nastane chyba ve vstupu.
     */
    public static byte[] digestStream(MessageDigest digest, InputStream dataStream) throws IOException {
        updateDigest(digest, dataStream);
        return digest.digest();

    }

    /**
     * Vytvori instanci {@link MessageDigest}.
     *
     * @param digestAlgorithm
     *            Nazev pozadovaneho algoritmu.
     * @return Objekt pro hashovani.
     */
    public static MessageDigest createDigest(String digestAlgorithm) {
        try {
            return MessageDigest.getInstance(digestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Vytvori instanci {@link MessageDigest} pro implicitni algoritmus.
     *
     * @return Objekt pro hashovani.
     */
    public static MessageDigest createDefaultDigest() {
        return createDigest("MD5");
    }

    /**
     * Vytvori hash pro data bytu zadaneho jako pole.
     *
     * @param data
     *            Data ke zpracovani.
     * @return Vysledek skladove funkce.
     */
    public static byte[] digestBytes(byte[] data) {
        return createDefaultDigest().digest(data);
    }

    /**
     * Vytvori hash pro data cetena ze streamu.
     *
     * @param in
     *            Stream k precteni.
     * @return Vysledek skladove funkce.
     * @throws IOException
     *             Pokud nastane chyba ve vstupu.
     */
    public static byte[] digestInput(InputStream in) throws IOException {
        return digestStream(createDefaultDigest(), in);
    }

    /**
     * Vytvori hash pro zadany retezec.
     *
     * @param data
     *            Retezec k seskladani
     * @return Hash vysledne hodnoty.
     */
    public static byte[] digestString(String data) {
        return digestBytes(Utf8Encoder.encodeUtf8(data));
    }

    /**
     * Vytvori hash pro zadany stream predany jako stream. Vysledek vrati v hex
     * formatu.
     *
     * @param in
     *            Stream k precteni.
     * @return Vysledek skladove funkce zobrazeny jako hexadecimalni hodnota.
     * @throws IOException
     *             Pokud nastane chyba ve vstupu.
     */
    public static String hexDigest(InputStream in) throws IOException {
        byte[] digested = digestInput(in);
        return HexCodec.encodeHex(digested);
    }

    /**
     * Vytvori hash pro retezec predany jako {@link String}. Vysledek je vzdy v hex formatu.
     *
     * @param s
     *            Retezec k zahashovani.
     * @return Vysledek hashovaci funkce zobrazeny jako hexadecimalni hodnota.
     */
    public static String hexDigestString(String s) {
        byte[] digested = digestString(s);
        return HexCodec.encodeHex(digested);
    }

    /**
     * Zavede novou data do instance {@link MessageDigest}.
     *
     * @param digest
     *            Instance hashovaci funkce.
     * @param in
     *            Stream k precteni.
     * @return Instance funkce.
     * @throws IOException
     *             Pokud nastane chyba ve vstupu.
     */
    public static MessageDigest updateDigest(MessageDigest digest, InputStream in) throws IOException {
        byte[] buffer = new byte[1024];
        int read = in.read(buffer, 0, buffer.length);
        while (read > -1) {
            digest.update(buffer, 0, read);
            read = in.read(buffer, 0, buffer.length);
        }
        return digest;
    }
}
