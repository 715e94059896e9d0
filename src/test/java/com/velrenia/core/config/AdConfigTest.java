package com.velrenia.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdConfigTest {

    @Test
    public void parsesAStrategy() throws Exception {
        AdConfig config = AdConfig.parseJson("{\"mediation_id\":4,\"tid\":7,\"sid\":2,\"st_vt\":9,"
                + "\"adapter_class\":{\"init\":\"a.Init\",\"3\":\"a.Inter\"},"
                + "\"app_info\":{\"4\":{\"sdk_key\":\"k\"}},"
                + "\"pl_info\":{\"p1\":{\"plid\":\"n1\",\"unit_id\":12},\"p2\":{\"unit_id\":\"12\"}},"
                + "\"logger\":{\"tk_sw\":0,\"da_address\":\"http://da\",\"da_max_amount\":5,\"da_interval\":100,"
                + "\"da_not_keys_ft\":{\"1004655\":\"\"},\"da_rt_keys_ft\":\"{\\\"1004663\\\":\\\"1,3\\\"}\"}}");
        assertEquals(4, config.getMediationId());
        assertEquals(7, config.getTransactionType());
        assertEquals(2, config.getSessionType());
        assertEquals(9, config.getStatVersion());
        assertEquals("a.Inter", config.getAdapterClassValue("3"));
        // an empty name asks for the init adapter; an unknown type gives ""
        assertEquals("a.Init", config.getAdapterClassValue(""));
        assertEquals("", config.getAdapterClassValue("2"));
        assertEquals("k", config.getAppInfoMap("4").get("sdk_key"));
        assertEquals("n1", config.getPlacementMap("p1").get("plid"));
        assertTrue(config.getPlacementMap("missing").isEmpty());
        // only an Integer unit_id counts
        assertEquals(12, config.getPlacementIntValue("p1"));
        assertEquals(-1, config.getPlacementIntValue("p2"));
        // with a logger object, a missing switch reads 0
        assertEquals(0, config.getTkSwitch());
        assertEquals(0, config.getDaSwitch());
        assertEquals("http://da", config.getDaAddress());
        assertEquals(5, config.getDaMaxAmount());
        assertEquals(100, config.getDaInterval());
        // a map may be an object or a string holding one
        assertTrue(config.getDaNotKeysFt().containsKey("1004655"));
        assertEquals("1,3", config.getDaRtKeysFt().get("1004663"));
        assertNull(config.getTkNoTFt());
        // a later parse leaves this config's own app and placement info
        AdConfig.parseJson("{\"app_info\":{\"9\":{}},\"pl_info\":{}}");
        assertTrue(new JSONObject(config.toJson()).getJSONObject("pl_info").has("p1"));
    }

    @Test
    public void defaultsAndFailures() {
        AdConfig config = AdConfig.parseJson("{\"mediation_id\":1}");
        // without a logger object both switches stay on
        assertEquals(1, config.getTkSwitch());
        assertEquals(1, config.getDaSwitch());
        assertNull(config.getDaNotKeysFt());
        assertNull(AdConfig.parseJson("not json"));
        assertNull(AdConfig.parseJson(""));
        // a custom value that is not an object fails the whole parse
        assertNull(AdConfig.parseJson("{\"custom\":5}"));
        assertTrue(AdConfig.parseCached("{\"mediation_id\":1}").isFromCache());
    }
}
