/*
 * Receives the adapter position of the server row that was tapped.
 */
package com.talrolor.akhvpnclient.interfaces;

public interface ServerItemClickListener {
    void onClickServer(int position);
}
