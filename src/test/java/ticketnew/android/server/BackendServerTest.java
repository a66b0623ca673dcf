package ticketnew.android.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * The backend stand-in over the wire as the app reaches it: the JVM's proxy settings, CONNECT to
 * its TLS listener for https, gateway calls shaped as CsbHermesHttpClient sends them (gzip POST
 * forms, GET queries).
 */
public class BackendServerTest {
    private final BackendServer server = BackendServer.start();
    private final OkHttpClient client = new OkHttpClient();

    @Test
    public void passwordLoginSessionsExpireAndTokenRenews() throws IOException {
        assertEquals(30005, call("ticketnew.app.account.login", "{\"mobile\":\"9876543210\",\"password\":\"wrong\"}", true)
                .get("resultCode").getAsInt());
        JsonObject login = call("ticketnew.app.account.login", "{\"mobile\":\"9876543210\",\"password\":\"asha1234\"}", true)
                .getAsJsonObject("data");
        String session = login.get("session").getAsString();
        assertEquals(30014, call("ticketnew.app.account.getProfileBySession", "{}", false).get("resultCode").getAsInt());
        assertEquals("asha@example.com", call("ticketnew.app.account.getProfileBySession",
                "{\"sessionId\":\"" + session + "\"}", false).getAsJsonObject("data").get("email").getAsString());

        server.accounts.expireSessions();
        assertEquals(10001, call("ticketnew.app.account.getProfileBySession", "{\"sessionId\":\"" + session + "\"}", false)
                .get("resultCode").getAsInt());
        String renewed = call("ticketnew.app.account.tokenLogin", "{\"token\":\"" + login.get("token").getAsString() + "\"}", true)
                .getAsJsonObject("data").get("session").getAsString();
        assertEquals(0, call("ticketnew.app.account.getProfileBySession", "{\"sessionId\":\"" + renewed + "\"}", false)
                .get("resultCode").getAsInt());
        assertEquals(30014, call("ticketnew.app.account.tokenLogin", "{\"token\":\"unknown\"}", true).get("resultCode").getAsInt());
    }

    @Test
    public void signUpTakesTheCodeSentAndUnknownAccountsAreNamed() throws IOException {
        assertEquals(30021, call("ticketnew.app.account.login", "{\"mobile\":\"9000000001\",\"password\":\"x\"}", true)
                .get("resultCode").getAsInt());
        assertEquals(30010, call("ticketnew.app.account.login", "{\"email\":\"nobody@example.com\",\"password\":\"x\"}", true)
                .get("resultCode").getAsInt());

        assertTrue(call("ticketnew.app.account.sendVerificationCode", "{\"mobile\":\"9000000001\",\"verifyType\":\"3\"}", false)
                .getAsJsonObject("data").get("mobileSent").getAsBoolean());
        String code = server.accounts.lastCode("9000000001");
        assertEquals(30002, call("ticketnew.app.account.register",
                "{\"mobile\":\"9000000001\",\"password\":\"pass1234\",\"verificationCode\":\"x" + code + "\"}", true)
                .get("resultCode").getAsInt());
        assertNotNull(call("ticketnew.app.account.register",
                "{\"mobile\":\"9000000001\",\"password\":\"pass1234\",\"verificationCode\":\"" + code + "\"}", true)
                .getAsJsonObject("data").get("session"));
        assertNotNull(call("ticketnew.app.account.login", "{\"mobile\":\"9000000001\",\"password\":\"pass1234\"}", true)
                .getAsJsonObject("data").get("session"));
    }

    @Test
    public void cdnConfigAndSiteZipOverHttpsTunnel() throws Exception {
        JsonObject config = JsonParser.parseString(new String(read(new URL(
                "http://cdn.in.booking.example/partners/app-config/prod/partnerapp.json").openStream()), "UTF-8")).getAsJsonObject();
        assertEquals(1, config.getAsJsonObject("android").get("versionCode").getAsInt());
        assertTrue(config.get("h5UpdatedTime").getAsLong() > 0);

        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://partnerapps.booking.example/apps/site.zip").openConnection();
        Set<String> pages = new HashSet<>();
        try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                pages.add(entry.getName());
            }
        }
        assertTrue(pages.contains("movie-detail.html"));
    }

    /** A gateway call as CsbHermesHttpClient makes it; returns the reply's body. */
    private JsonObject call(String api, String request, boolean post) throws IOException {
        String url = "https://api.booking.example/api" + api;
        FormBody form = new FormBody.Builder().add("api", api).add("version", "1.0.0").add("request", request).build();
        Request.Builder builder = new Request.Builder();
        if (post) {
            Buffer gzip = new Buffer();
            try (BufferedSink sink = Okio.buffer(new GzipSink(gzip))) {
                form.writeTo(sink);
            }
            builder.url(url).header("Content-Encoding", "gzip").post(RequestBody.create(form.contentType(), gzip.readByteArray()));
        } else {
            HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
            for (int i = 0; i < form.size(); i++) {
                query.addQueryParameter(form.name(i), form.value(i));
            }
            builder.url(query.build());
        }
        String reply = client.newCall(builder.build()).execute().body().string();
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("body");
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            Buffer buffer = new Buffer();
            buffer.readFrom(stream);
            return buffer.readByteArray();
        }
    }
}
