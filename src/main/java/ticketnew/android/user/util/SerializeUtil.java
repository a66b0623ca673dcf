/*
 * Converts Java-serializable objects to and from Base64 strings using Android's Base64 with
 * default flags. serialize writes an object through ObjectOutputStream and returns "" on I/O
 * errors or out-of-memory. deserialize reverses it, returns null for null or empty input, and lets
 * stream and class-loading exceptions propagate to the caller.
 */
package ticketnew.android.user.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ticketnew.android.utils.LogUtils;

public class SerializeUtil {

    private static String uniqueId;
    private static Map<String, Integer> firstCountMap;
    private static Map<String, Integer> secondCountMap;
    private static int firstCount;
    private static int secondCount;

    static {

        uniqueId = UUID.randomUUID().toString();

        firstCountMap = new HashMap<String, Integer>();
        secondCountMap = new HashMap<String, Integer>();

        firstCount = 0;
        secondCount = 0;
    }

    public static Object deserialize(String object)
            throws Exception {


        if (object == null) {
            return null;
        }

        // Malformed Base64 makes decode throw IllegalArgumentException, which propagates to the
        // caller.
        byte[] data = Base64.decode(object, 0);

        if ((data == null) || (data.length == 0)) {
            return null;
        }

        ByteArrayInputStream b = null;
        ObjectInputStream o = null;

        try {

            b = new ByteArrayInputStream(data);
            o = new ObjectInputStream(b);
            // Read or class errors propagate; the finally block still closes both streams.
            return o.readObject();
        } finally {

            if (o != null) {

                o.close();
            }

            if (b != null) {

                b.close();
            }
        }
    }

    /**
     * An object that is not Serializable causes NotSerializableException, which is an IOException,
     * so the result is "".
     */
    public static String serialize(Object object) {


        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ObjectOutputStream oos = null;

        try {

            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            // The finally block still closes oos after this return.
            return Base64.encodeToString(baos.toByteArray(), 0);
        } catch (IOException e) {

            LogUtils.logError("Jordan", e.toString());

            return "";
        } catch (OutOfMemoryError e) {

            // No return here, so the OutOfMemoryError case falls through to the empty result at
            // the end.
            LogUtils.logError("Jordan", e.toString());
        } finally {

            if (oos != null) try {
                oos.close();
            } catch (IOException e) {

                LogUtils.logError("Jordan", e.toString());
            }
        }
        return "";
    }
}
