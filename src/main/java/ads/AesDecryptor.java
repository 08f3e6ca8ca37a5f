/*
 * Decrypts hex-encoded AES-CBC data with no padding, using a key and IV given as strings. The
 * constructor builds the key, IV and cipher once. decrypt re-initialises the cipher on each call,
 * decodes the hex text with hexToBytes and returns the raw plaintext bytes.
 */
package ads;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    private  SecretKeySpec key;
    private  IvParameterSpec iv;
    private  Cipher cipher;


    /**
     * The strings become bytes in the platform default charset. AES needs a 16-byte IV and a 16-,
     * 24- or 32-byte key, and a wrong length shows up only as an error from decrypt.
     */
    public AesDecryptor(String iv, String key) {
        this.iv = new IvParameterSpec(iv.getBytes());
        this.key = new SecretKeySpec(key.getBytes(), "AES");

        try {
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) throw new Exception("Empty string");

        byte[] decrypted = null;

        try{
            // Re-initialising resets the CBC chain to the IV, so each call decrypts independently
            // of the ones before it.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // With NoPadding the input must be whole 16-byte blocks, that is a multiple of 32 hex
            // characters.
            decrypted = cipher.doFinal(hexToBytes(code));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }

        return decrypted;
    }

    /**
     * Reads two hex characters per byte: "0aff" gives q = 2 and the bytes 10 and -1 (255 cast to
     * byte). Null or one-character input returns null, and an odd last character is ignored.
     */
    public static byte[] hexToBytes(String hex){
        byte[] bts = null;
        if (hex!=null && hex.length()>=2) {
            int q = hex.length() / 2;
            bts = new byte[q];
            for (int i = 0; i < q; i++) {
                bts[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
        }
        return bts;
    }

}
