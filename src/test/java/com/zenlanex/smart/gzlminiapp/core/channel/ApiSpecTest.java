/*
 * Runs against a real V8 runtime. A params object built in V8 carries a class name and a data
 * object; ApiParamSpec resolves it into that Java type, and ApiResultSpec turns a Java value back
 * into a V8 object in a given runtime. An unknown class name fails while parsing, an empty one
 * resolves to null, and a string result makes no JS object. DefaultPayload is tested on its own,
 * reading and writing a bean's public fields by name.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Array;
import com.cyrifen.smart.v8.V8Object;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import java.util.Map;

/** The API channel's raw data: a JS object becomes the named Java type, a Java result becomes a JS object. */
@RunWith(RobolectricTestRunner.class)
public class ApiSpecTest {

    @Test
    public void jsObjectParamsBecomeTheNamedTypeAndResultsGoBack() throws Exception {
        V8 v8 = V8.createV8Runtime();
        // The data covers the cases the conversion must tell apart: a whole-valued double, a
        // fractional one, a null value, and an array mixing an int, a string and a nested object.
        V8Object data = new V8Object(v8).add("whole", 1.7e12).add("half", 1.5).add("nothing", null)
                .add("list", new V8Array(v8).push(1).push("a").push(new V8Object(v8).add("k", true)));
        V8Object params = new V8Object(v8).add("className", JSONObject.class.getName()).add("data", data);

        Map<?, ?> map = (Map<?, ?>) ApiParamSpec.from(params).resolveOrThrow();
        // 1.7e12 has no fraction, so it arrives as the long 1700000000000, while 1.5 stays a
        // double; a null value keeps its key.
        assertEquals(1700000000000L, map.get("whole"));
        assertEquals(1.5, map.get("half"));
        assertTrue(map.containsKey("nothing"));
        List<?> list = (List<?>) map.get("list");
        assertEquals(Arrays.asList(1, "a"), list.subList(0, 2));
        assertEquals(true, ((Map<?, ?>) list.get(2)).get("k"));

        // The map built from the params round-trips: its long and its list come back readable from
        // the JS object.
        V8Object result = (V8Object) ApiResultSpec.fromObject(map, true).createJsObjectOrThrow(v8);
        assertEquals(1700000000000L, ((Number) result.get("whole")).longValue());
        assertEquals("a", result.getArray("list").getString(1));
    }

    public static class Sized {
        public static final Sized DEFAULT = new Sized();
        public int size = 2;
    }

    @Test
    public void aResultsStaticFieldsStayOutOfItsJsObject() throws Exception {
        V8Object result = (V8Object) ApiResultSpec.fromObject(new Sized(), true).createJsObjectOrThrow(V8.createV8Runtime());
        assertEquals(2, ((Number) result.get("size")).intValue());
        // Only the instance field size is copied; the static DEFAULT is left out.
        assertFalse(result.contains("DEFAULT"));
    }

    @Test
    public void badParamsAndStringResultsFail() {
        V8 v8 = V8.createV8Runtime();
        try {
            ApiParamSpec.from(new V8Object(v8).add("className", "no.such.Type"));
            // AssertionError is not an Exception, so it passes the catch below and fails the test
            // if from accepts the name.
            throw new AssertionError("unknown class accepted");
        } catch (Exception expected) {
            assertTrue(expected instanceof ClassNotFoundException);
        }
        assertNull(ApiParamSpec.fromJson("{\"className\":\"\"}").resolveOrNull());
        assertNull(ApiResultSpec.fromString("x", false).createJsObjectOrNull(v8));
        assertFalse(ApiResultSpec.fromString("x", false).getSuccess());
    }

    public static class Bean {
        public String path = "/a";
        public int size = 2;
        public List<String> files = new java.util.ArrayList<>(Arrays.asList("x", "y"));
    }

    @Test
    public void payloadFieldsAreReadSetAndVisitedByName() {
        Bean bean = new Bean();
        DefaultPayload payload = new DefaultPayload(bean);
        assertEquals("/a", payload.get("path"));
        assertNull(payload.get("missing"));
        // Neither a value of the wrong type nor a remove changes the int field, which keeps 2.
        payload.set("size", "wrong type");
        payload.remove("size");
        assertEquals(2, bean.size);
        // The visitor sees each list element. Returning a value replaces the element and returning
        // null keeps it, so only "x" changes.
        payload.visitValues(true, (name, value) -> "x".equals(value) ? "/sandbox/x" : null);
        assertEquals(Arrays.asList("/sandbox/x", "y"), bean.files);
        assertTrue(payload.isValid());
    }
}
