// Stand-in for cn.tongdun.mobrisk.TDRiskCallback of the Tongdun TDRisk SDK (vendor AAR, not served):
// only the member that fingerprint.DeviceFingerprint calls.
package cn.tongdun.mobrisk;

import org.json.JSONObject;

public interface TDRiskCallback {
    void onEvent(JSONObject result);
}
