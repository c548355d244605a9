// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// one request to the messenger connection: its id, message kind, data and reply kind.
package rpc;

import android.os.Bundle;

public final class RpcRequest {

    public final int id;

    public final int what;

    public final Bundle data;

    public final int kind;

    public RpcRequest(int id, int what, Bundle data, int kind) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }
}
