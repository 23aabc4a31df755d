package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** The replacement backend's core rules, over HTTP as the app calls it. */
public class BackendTest {
    private final Backend backend = new Backend().start(0);

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void signUpWithSmsCodeThenOnlyTheLatestLoginTokenIsAccepted() throws IOException {
        String phone = "13800138000", password = Backend.md5("secret1");
        assertEquals("1", post("BusinessRegister", "phone", phone, "password", password, "storeName", "A").get("respCode").getAsString());
        post("BusinessRegisterPhoneCode", "phone", phone, "status", "1");
        assertEquals("1", post("BusinessRegisterCode", "phone", phone, "code", "x", "status", "1").get("respCode").getAsString());
        assertEquals("0", post("BusinessRegisterCode", "phone", phone, "code", backend.lastSms(phone), "status", "1").get("respCode").getAsString());
        assertEquals("0", post("BusinessRegister", "phone", phone, "password", password, "storeName", "A").get("respCode").getAsString());

        JsonObject first = post("BusinessLogin", "phone", phone, "password", password);
        assertEquals("0", first.get("loginType").getAsString());
        assertEquals("0", first.get("root").getAsString()); // never paid: no membership, no trial
        JsonObject second = post("BusinessLogin", "phone", phone, "password", password);
        String id = first.get("businessId").getAsString();
        assertEquals("1001", post("QryBusinessMsgBs", "businessId", id, "token", first.get("token").getAsString(), "loginType", "0").get("respCode").getAsString());
        JsonObject store = post("QryBusinessMsgBs", "businessId", id, "token", second.get("token").getAsString(), "loginType", "0");
        assertEquals("A", store.get("storeName").getAsString());
        assertEquals("1", post("BusinessLogin", "phone", phone, "password", Backend.md5("wrong")).get("respCode").getAsString());
    }

    @Test
    public void uploadedImageIsServedBackAtTheReturnedUrl() throws IOException {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, 1, 2, '-', '-'};
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "image").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"userId.png\"\r\n"
                    + "Content-Type: image/*\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(png);
            os.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new Gson().fromJson(new String(read(c.getInputStream()), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals("0", reply.get("respCode").getAsString());
        String image = reply.get("image").getAsString();
        assertTrue(image, image.startsWith(backend.url() + "files/"));
        assertArrayEquals(png, read(new URL(image).openStream()));
    }

    private JsonObject post(String name, String... keysAndValues) throws IOException {
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) body.put(keysAndValues[i], keysAndValues[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new String(read(c.getInputStream()), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
