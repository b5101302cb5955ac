package annotations

/**
 * Names the report key of a DeviceInfo field; DeviceReportBuilder reads it from the field by
 * reflection and uses the field name when it is absent.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonField(val value: String)
