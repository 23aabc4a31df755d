/*
 * Encrypts and decrypts text with RSA under PKCS#1 v1.5 padding, taking keys as Base64 strings:
 * encrypt parses an X.509 public key and decrypt a PKCS#8 private key. A single RSA operation only
 * accepts a bounded input, so both methods walk the data in fixed-size chunks, run each chunk
 * through doFinal on the same Cipher, and append the results into one growing array. The chunk
 * sizes fit a 1024-bit key, the size genKeyPair asks for, so text round-trips only when both sides
 * use such a key pair.
 */
package com.utils;

import com.utils.codec.binary.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * RSA 私钥(PKCS#8, Base64编码)
     */
    public static final String privatekey = "YOUR_RSA_PRIVATE_KEY";
    /**
     * Base64 X.509 public key, read once at class load from the system property qtyc.rsaPublicKey,
     * with the embedded value used when that property is unset.
     */
    public static final String pubilckey = System.getProperty("qtyc.rsaPublicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfdOvpdffzlZrergd2gr+0dfsUeRtK+QoHUUDyJl/Zm7YYdP3nqHhCdGSBaAz8fRe6cDZiCeHjYTbHiTx+VXptQX8Wb+zRqLdhcOi/uBNKMqkcgy5ndiK3vWQXGLPQP7Mv0PmbMxYNIUCl9LXDg6yzjPKGsi7nk31ZcLY+2nnVyQIDAQAB");

    /**
     * Decrypts a fixed Base64 ciphertext with privatekey and prints the plain text next to it and
     * the decrypted result.
     */
    public static void main(String[] args) throws Exception {
        //明文
        String rawText = "qwwerrttyy";

        String encryptedText = "Fz+tKV3vmVYfXiz1exFiaUeOK549MhnENC11Y/yxiGXZsXuk+qyUreUtYnZbPOFX1n5Ev3BYMbpm8hI1f1KXCfF1MWAMLUlEGuv1Byb+OByWpY6N5BFa/H4C0Mk/BIz/4Mt3tgNQxVTj9O2BkDZBZw/CltCFiC+V2BpO0I+4Yg8vlsI6/LjWcLAicUVExVl8OLSrOd+JLszqX6iqSZPmUEt8MqEMP5AXcDFxGKddZFWvahb4Ij2aJYO+jOdpJtcta3J0mbpuWRmks1ZxwIkuCMmjM5VRExtYEyb5SJex1jvz9L144htfxobl/0ClECHuZpT0HmzuPyoimlYRbEHpWzGj/CIRlLHgJIT6iGFDzKLidilOYTBnAoWPMq5FaKy6SshahKoTczm781FB0D1xYFAMnQQIY0dhvDySoAOht+GormZIVpRxTWZETiSv9iv4wjBCU+B5D+Q6h/LAliuYlBExwhhlSJFqiVux0FMZfUJxv56dEorxvcjzVAgX7aim";
        System.out.println(rawText + "\t加密后的字符串为:" + encryptedText);
        //解密密文
        String decryptedText = decrypt(encryptedText, privatekey);
        System.out.println("还原后的字符串为:" + decryptedText);
    }

    public static void genKeyPair() throws NoSuchAlgorithmException {
        // KeyPairGenerater 类用于生成公钥和私钥对，基于 RSA 算法生成对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");

        // 初始化密钥对生成器，密钥大小为 1024 位
        keyPairGen.initialize(1024, new SecureRandom());

        // 生成一个密钥对，保存在 KeyPair 类中
        KeyPair keyPair = keyPairGen.generateKeyPair();

        // 得到私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        // 得到公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

        // 得到公钥字符串
        String publicKeyString = new String(Base64.encodeBase64(publicKey.getEncoded()));

        // 得到私钥字符串
        String privateKeyString = new String(Base64.encodeBase64((privateKey.getEncoded())));



    }

    /**
     * 分段加密,公钥加密
     */
    public static String encrypt(String rawText, String encryptKey) throws Exception {
        // The key string must be the Base64 form of an X.509 SubjectPublicKeyInfo; any other
        // content makes generatePublic throw InvalidKeySpecException.
        byte[] decoded = Base64.decodeBase64(encryptKey);
        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        //  加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // 加密
        byte[] data = rawText.getBytes("UTF-8");
        // 分段加密
        int inputLen = data.length;

        byte[] out = new byte[0];
        int offSet = 0;
        byte[] cache;
        // 117 is the 128-byte block of a 1024-bit key minus the 11 bytes that PKCS#1 padding
        // needs; each chunk encrypts to 128 bytes, so 300 input bytes split into chunks of 117,
        // 117 and 66 and produce 384 output bytes.
        int keySize = 117;
        // Empty text skips the loop and returns the Base64 of an empty array.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > keySize) {
                cache = cipher.doFinal(data, offSet, keySize);
                offSet += keySize;
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
                offSet = inputLen;
            }

            // Grows the result by the chunk's length and copies the chunk onto its tail, which
            // keeps the chunks in input order.
            out = Arrays.copyOf(out, out.length + cache.length);
            System.arraycopy(cache, 0, out, out.length - cache.length, cache.length);
        }

        return Base64.encodeBase64String(out);
    }

    /**
     * 分段解密,私钥解密
     */
    public static String decrypt(String cipherText, String decryptKey) throws Exception {
        byte[] inputByte = Base64.decodeBase64(decryptKey);
        // The key string must be Base64 PKCS#8; the cast holds because an RSA KeyFactory yields
        // RSA private keys.
        RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(inputByte));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // 解密
        byte[] data = Base64.decodeBase64(cipherText.getBytes("UTF-8"));
        // 分段解密
        int inputLen = data.length;
        byte[] out = new byte[0];
        int offSet = 0;
        byte[] cache;
        // Each 128-byte slice is one ciphertext block of a 1024-bit key, so 384 bytes decrypt as
        // three blocks; a length that is not a multiple of 128, or a key of another size, makes
        // doFinal throw.
        int keySize = 128;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > keySize) {
                cache = cipher.doFinal(data, offSet, keySize);
                offSet += keySize;
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
                offSet = inputLen;
            }
            out = Arrays.copyOf(out, out.length + cache.length);
            System.arraycopy(cache, 0, out, out.length - cache.length, cache.length);
        }


        return new String(out);
    }


}
