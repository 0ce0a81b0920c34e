// Stand-in for the Play expansion downloader's IStub (library not served): the client side
// connection to the download service.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public interface IStub {

    Messenger getMessenger();

    void connect(Context c);

    void disconnect(Context c);
}
