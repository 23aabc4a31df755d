// Part of the working replacement of the app's backend (stubs/server): the replacement's own
// 1024-bit RSA key pair (generated once for it), Base64 X.509 public and PKCS#8 private keys. The
// app encrypts withdrawal requests with the public key (RSA/ECB/PKCS1Padding, 128-byte blocks,
// Base64), so the app's key setting must hold PUBLIC_KEY.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class RsaKeys {
    private RsaKeys() {
    }

    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCQuowE5NEv234PPXhQwBeDLh3lKY6YTTX4LYbTlSvstI0Ik7wF0QvBMvP"
            + "66ElTy0v1HMCevQODEpHcyrEMgX/VCTEp/ATsZVH9C0GKBmgq7EvhLXvvROLZNZ5YaPdGchOp5hG4+N4CF9rwf5NOdRBVyut"
            + "kHsz4Ek3EObI+/rtxwIDAQAB";

    static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMJC6jATk0S/bfg89eFDAF4MuHeUpjphNNfgthtOVK+y0jQi"
            + "TvAXRC8Ey8/roSVPLS/UcwJ69A4MSkdzKsQyBf9UJMSn8BOxlUf0LQYoGaCrsS+Ete+9E4tk1nlho90ZyE6nmEbj43gIX2vB"
            + "/k051EFXK62QezPgSTcQ5sj7+u3HAgMBAAECgYA7vIn5WLuro1Y0xMIzj//369953jszrpqqW86EHRVLpiifoYE2sWDlOItY"
            + "F7RJHczebW0kcRzFiR/6Ur7u8BcJf9PafKv/QKXGRsslZ23GfNgx02UAv3vJ4ei2qfV7Z1jT1IGQTrtDbrcBEA0KYDcPJAJt"
            + "x0JjtjbZH2Mht3CYuQJBAP2a7QSYYtHgX62LAVtkGufEyza0PWl7QTbOkE98JP2g9DrCXmR4CQ/RLYYh9lnah1hPxLuoAxvy"
            + "4SiRteT+vZ0CQQDEGId2v94jdpNWbglKBShXRHo1qFFVlRjByFaWC/V6v6unzA2ck/3TwAC9H5HqFNexoZ5ylEYWWi4lDHBB"
            + "+u2zAkA88myfvBeTpL6ZsFxlIEuvA4Zq4SoZHXvwtffMgmNJaNMJBAk3T/mtiXHNWIAh2/jG6nS3PItyvg4Kd+ok3GupAkEA"
            + "r8kBXl0/B/FawObhIt6evCQhnYomZx7B060AmX9c7k111nSgWxV7O9/piaAMUJegh5bHEBWFArKSnRmaZDtJ6wJARNxMKvk5"
            + "b6x8Bafn2jHN//3LqskEZhU6TddDqfHYg689H3xeBzAKwE6nLlHwjnJfFCWHs2vQx8YA2E+TngOd5A==";

    /** The text the app encrypted with PUBLIC_KEY; a Fail when it can't be read. */
    public static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            byte[] in = Base64.getMimeDecoder().decode(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += 128) out.write(cipher.doFinal(in, i, Math.min(128, in.length - i)));
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("数据解密失败");
        }
    }
}
