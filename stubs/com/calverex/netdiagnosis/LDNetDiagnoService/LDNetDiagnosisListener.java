/*
 * Stand-in for the network diagnosis library's listener (LDNetDiagnoService): each finished step's
 * log with the step count so far, then the whole log.
 */
package com.calverex.netdiagnosis.LDNetDiagnoService;

public interface LDNetDiagnosisListener {
    void onNetDiagnosisFinish(String log);

    void onNetDiagnosisUpdate(String log, String progress);
}
