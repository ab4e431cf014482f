/*
 * Defines an OAuth 1.0a provider for ScribeJava that signs with HMAC-SHA1 and uses GET for the
 * token steps, shared through one lazily created instance. The shown caller only signs and sends
 * requests, so it never fetches the token and authorization endpoints.
 */
package ir.pelvano.woo.Recycled;

import com.github.scribejava.core.builder.api.DefaultApi10a;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.services.HMACSha1SignatureService;
import com.github.scribejava.core.services.SignatureService;

public class OneLeggedApi10 extends DefaultApi10a {

    protected OneLeggedApi10() {
    }

    //Singleton
    private static class InstanceHolder {

        /**
         * The JVM creates INSTANCE when instance() first touches this holder, once and
         * thread-safely, without locking.
         */
        private static final OneLeggedApi10 INSTANCE = new OneLeggedApi10();
    }



    public static OneLeggedApi10 instance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public SignatureService getSignatureService() {
        return new HMACSha1SignatureService();
    }

    @Override
    public Verb getAccessTokenVerb() {
        return Verb.GET;
    }

    @Override
    public Verb getRequestTokenVerb() {
        return Verb.GET;
    }

    @Override
    public String getAccessTokenEndpoint() {
        return "none";
    }


    @Override
    protected String getAuthorizationBaseUrl() {
        return "none";
    }


    @Override
    public String getRequestTokenEndpoint() {
        return "http://shop.example/wc-auth/authorize";
    }





}
