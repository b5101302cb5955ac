// Stand-in for cn.tongdun.mobrisk.beans.DeviceInfo of the Tongdun TDRisk SDK (vendor AAR, not served):
// the fields that fingerprint.DeviceFingerprint fills through the SDK's one-letter setters, which
// util.DeviceReportBuilder reads back by reflection (keys from @JsonField, else the field name).
package cn.tongdun.mobrisk.beans;

import annotations.JsonField;

public class DeviceInfo {
    @JsonField("debug") private int debug;
    @JsonField("root") private boolean root;
    @JsonField("magisk") private boolean magisk;
    @JsonField("xposed") private boolean xposed;
    @JsonField("vpn") private boolean vpn;
    @JsonField("device_info_tampered") private boolean deviceInfoTampered;
    @JsonField("filesAbsolutePath") private String filesAbsolutePath;
    @JsonField("packageName") private String packageName;
    private boolean harmonyOs;
    private double screenSize;
    private String screenResolution;
    private long bootTime;
    private String supportedAbis;
    private String androidId;
    private String serialNumber;
    private String advertisingId;
    private String bootId;
    private String macAddress;
    private String model;
    private String manufacturer;
    private String release;
    private String sdkInt;
    private String osVersion;
    private String fingerprint;
    private String hardware;
    private String product;
    private String brand;
    private String host;
    private String display;
    private String cpuCount;
    private String cpuHardware;
    private String cpuModel;
    private String batteryHealth;
    private String batteryLevel;
    private String batteryStatus;
    private String batteryTemperature;
    private String batteryCapacity;
    private String country;
    private String language;
    private String timeZone;
    private String nativeValue;
    private String totalMemory;
    private String availableMemory;
    private String totalStorage;
    private String availableStorage;
    private String packageNames;
    private String packageLabels;
    private String sensors;
    private String adbEnabled;
    private String developmentSettingsEnabled;
    private String httpProxy;
    private String dataRoaming;
    private String mockLocation;
    private String accessibilityEnabled;
    private String defaultInputMethod;
    private String touchExplorationEnabled;
    private String screenBrightness;
    private String screenOffTimeout;

    public void a(int debug) { this.debug = debug; }
    public void a(boolean deviceInfoTampered) { this.deviceInfoTampered = deviceInfoTampered; }
    public void a(double screenSize) { this.screenSize = screenSize; }
    public void a(String supportedAbis) { this.supportedAbis = supportedAbis; }
    public void b(long bootTime) { this.bootTime = bootTime; }
    public void b(String accessibilityEnabled) { this.accessibilityEnabled = accessibilityEnabled; }
    public void c(boolean harmonyOs) { this.harmonyOs = harmonyOs; }
    public void c(String adbEnabled) { this.adbEnabled = adbEnabled; }
    public void d(boolean magisk) { this.magisk = magisk; }
    public void d(String mockLocation) { this.mockLocation = mockLocation; }
    public void e(boolean root) { this.root = root; }
    public void e(String androidId) { this.androidId = androidId; }
    public void f(boolean vpn) { this.vpn = vpn; }
    public void f(String release) { this.release = release; }
    public void g(boolean xposed) { this.xposed = xposed; }
    public void g(String packageNames) { this.packageNames = packageNames; }
    public void h(String availableMemory) { this.availableMemory = availableMemory; }
    public void i(String availableStorage) { this.availableStorage = availableStorage; }
    public void j(String batteryHealth) { this.batteryHealth = batteryHealth; }
    public void k(String batteryLevel) { this.batteryLevel = batteryLevel; }
    public void l(String batteryStatus) { this.batteryStatus = batteryStatus; }
    public void m(String batteryTemperature) { this.batteryTemperature = batteryTemperature; }
    public void n(String batteryCapacity) { this.batteryCapacity = batteryCapacity; }
    public void o(String brand) { this.brand = brand; }
    public void p(String cpuCount) { this.cpuCount = cpuCount; }
    public void q(String country) { this.country = country; }
    public void r(String cpuHardware) { this.cpuHardware = cpuHardware; }
    public void s(String cpuModel) { this.cpuModel = cpuModel; }
    public void t(String dataRoaming) { this.dataRoaming = dataRoaming; }
    public void u(String defaultInputMethod) { this.defaultInputMethod = defaultInputMethod; }
    public void v(String developmentSettingsEnabled) { this.developmentSettingsEnabled = developmentSettingsEnabled; }
    public void w(String display) { this.display = display; }
    public void x(String filesAbsolutePath) { this.filesAbsolutePath = filesAbsolutePath; }
    public void y(String fingerprint) { this.fingerprint = fingerprint; }
    public void z(String macAddress) { this.macAddress = macAddress; }
    public void A(String serialNumber) { this.serialNumber = serialNumber; }
    public void B(String hardware) { this.hardware = hardware; }
    public void C(String nativeValue) { this.nativeValue = nativeValue; }
    public void D(String host) { this.host = host; }
    public void E(String httpProxy) { this.httpProxy = httpProxy; }
    public void F(String osVersion) { this.osVersion = osVersion; }
    public void G(String language) { this.language = language; }
    public void H(String manufacturer) { this.manufacturer = manufacturer; }
    public void I(String advertisingId) { this.advertisingId = advertisingId; }
    public void J(String model) { this.model = model; }
    public void K(String packageName) { this.packageName = packageName; }
    public void L(String product) { this.product = product; }
    public void M(String screenBrightness) { this.screenBrightness = screenBrightness; }
    public void N(String screenOffTimeout) { this.screenOffTimeout = screenOffTimeout; }
    public void O(String screenResolution) { this.screenResolution = screenResolution; }
    public void P(String sdkInt) { this.sdkInt = sdkInt; }
    public void Q(String sensors) { this.sensors = sensors; }
    public void R(String packageLabels) { this.packageLabels = packageLabels; }
    public void S(String timeZone) { this.timeZone = timeZone; }
    public void T(String totalMemory) { this.totalMemory = totalMemory; }
    public void U(String totalStorage) { this.totalStorage = totalStorage; }
    public void V(String touchExplorationEnabled) { this.touchExplorationEnabled = touchExplorationEnabled; }
    public void W(String bootId) { this.bootId = bootId; }
}
