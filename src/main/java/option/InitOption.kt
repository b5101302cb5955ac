package option

import cn.tongdun.mobrisk.TDRiskCallback

/**
 * Options of DeviceFingerprint.init: the callback receives the report once collection ends.
 */
class InitOption(val callback: TDRiskCallback)
