/*
 * Asks the AbsMiniAppExtApiService from MicroContext about a module named "scanner", which no host
 * registered. Both the synchronous call and the callback form must answer with the error code
 * "tyMiniAppExtApiModuleNotFound".
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini apps' extension APIs (the module table's AbsMiniAppExtApiService): a module no host
 * registered answers "not found", at once and through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppExtApiServiceTest {
    @Test
    public void aModuleNoHostRegisteredIsNotFound() {
        AbsMiniAppExtApiService service = MicroContext.<AbsMiniAppExtApiService>findServiceByInterface(
                AbsMiniAppExtApiService.class.getName());
        // canIUseExtApi is false for an unregistered module.
        assertFalse(service.canIUseExtApi("scanner"));
        assertEquals("tyMiniAppExtApiModuleNotFound",
                service.invokeExtApiSync(null, "scanner", Collections.emptyMap()).errorCode);
        List<ExtApiResult> answers = new ArrayList<>();
        // No looper is idled before the checks. The callback therefore runs exactly once and
        // before invokeExtApi returns.
        service.invokeExtApi(null, "scanner", Collections.emptyMap(), answers::add);
        assertEquals(1, answers.size());
        assertFalse(answers.get(0).isSuccess);
        assertEquals("tyMiniAppExtApiModuleNotFound", answers.get(0).errorCode);
    }
}
