/* Stand-in for NetEase LDNetDiagnoService's listener (network diagnosis library, not served). */
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
