// Stand-in for firebase-iid's InstanceIdResult: this app install's instance id and its messaging token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
