// Stand-in for Rx-Android-Networking: starts a form POST whose JSON reply comes as an rx.Observable.
package com.rxandroidnetworking;

public class RxAndroidNetworking {
    public static RxANRequest.PostRequestBuilder post(String url) {
        return new RxANRequest.PostRequestBuilder(url);
    }
}
