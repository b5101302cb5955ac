/*
 * Runs as a KSP processor that finds properties annotated with ViewBindingProvider whose type is a
 * view binding class, and emits one generated object, ViewBindingAutoInjector, that fills them in.
 * The init block reads the defaultBindingPackage option into a companion field before process
 * runs. process records each property's name, binding class and enclosing class as a PropertyInfo
 * and passes the list to generateAutoInjectionCode. The generated code inflates each binding with
 * a LayoutInflater and assigns it to the target's field through reflection, either through a
 * per-class injectX function or through autoInject, which chooses by the target's runtime simple
 * name.
 */
package com.sx.android.framework.plugin.viewbinding

import com.google.devtools.ksp.processing.Dependencies
import com.google.devtools.ksp.processing.Resolver
import com.google.devtools.ksp.processing.SymbolProcessor
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment
import com.google.devtools.ksp.symbol.KSAnnotated
import com.google.devtools.ksp.symbol.KSClassDeclaration
import com.google.devtools.ksp.symbol.KSPropertyDeclaration
import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.TypeSpec
import com.squareup.kotlinpoet.ksp.writeTo

/**
 * ViewBinding 符号处理器
 * 用于在编译时处理 @ViewBindingProvider 注解，自动生成 ViewBinding 注入代码
 */
class ViewBindingSymbolProcessor(
    private val environment: SymbolProcessorEnvironment
) : SymbolProcessor {

    companion object {
        /**
         * Held in the companion, so every instance of the processor shares it and the last one
         * constructed sets it; process reads it only when a property's type is unresolved.
         */
        private var DEFAULT_BINDING_PACKAGE: String = ""
    }

    /**
     * Throws while the processor is being constructed, which stops the KSP run, when the
     * defaultBindingPackage option is absent. An option set to an empty string passes here and is
     * caught later in process.
     */
    init {
        // 从 KSP 选项中获取默认 ViewBinding 包名
        DEFAULT_BINDING_PACKAGE = environment.options["defaultBindingPackage"]
            ?: run {
                val errorMsg = "Default binding package not configured. \nPlease add to your build.gradle.kts:\nksp {\n    arg(\"defaultBindingPackage\", \"com.xxx.xxx\")\n}"
                throw IllegalStateException(errorMsg)
            }
    }

    /**
     * Non-property symbols are skipped. Each property whose type name contains or ends in Binding
     * yields one PropertyInfo. An exception on one property is logged at info level and skips only
     * that property.
     */
    override fun process(resolver: Resolver): List<KSAnnotated> {
        // 处理类属性
        val propertyInfos = mutableListOf<PropertyInfo>()
        val annotatedProperties = resolver.getSymbolsWithAnnotation(ViewBindingProvider::class.qualifiedName!!)
        for (symbol in annotatedProperties) {
            if (symbol is KSPropertyDeclaration) {
                // 获取 ViewBinding 类名
                try {
                    val ksType = symbol.type.resolve()
                    // Despite the variable's name, this holds the declaration's simple name, with
                    // no package.
                    val qualifiedName = ksType.declaration.simpleName.asString()
                    environment.logger.info("Property ${symbol.simpleName.asString()} type simpleName: $qualifiedName")
                    
                    // 如果是 ERROR TYPE，尝试从类型名称中提取 ViewBinding 类名
                    if (qualifiedName.contains("ERROR TYPE") && qualifiedName.contains("Binding")) {
                        // 尝试从类型名称中提取 ViewBinding 类名
                        val bindingClassName = qualifiedName.substringAfter("ERROR TYPE: ").substringBefore(">")
                        environment.logger.info("Extracted bindingClassName: $bindingClassName")
                        
                        val filePath = symbol.containingFile?.filePath ?: ""
                        val parent = symbol.parent as? KSClassDeclaration
                        // A property with no enclosing class is filed under Unknown, which
                        // produces an injectUnknown function and an "Unknown" branch.
                        val targetClass = parent?.simpleName?.asString() ?: "Unknown"
                        
                        // 检查包名是否有效
                        if (DEFAULT_BINDING_PACKAGE.isEmpty()) {
                            val errorMsg = "Default binding package name cannot be empty"
                            environment.logger.error(errorMsg)
                            throw IllegalStateException("KSP processing aborted: $errorMsg")
                        }
                        
                        // 使用默认的包名，假设 ViewBinding 类在 DEFAULT_BINDING_PACKAGE.databinding 包中
                        val bindingPackageName = "$DEFAULT_BINDING_PACKAGE.databinding"
                        
                        // In this branch the package is assumed rather than resolved: with
                        // defaultBindingPackage set to com.example.app, the binding is expected at
                        // com.example.app.databinding.ActivityMainBinding.
                        propertyInfos.add(
                            PropertyInfo(
                                propertyName = symbol.simpleName.asString(),
                                className = bindingClassName,
                                packageName = bindingPackageName,
                                filePath = filePath,
                                targetClass = targetClass
                            )
                        )
                        environment.logger.info("Found @ViewBindingProvider property: ${symbol.simpleName.asString()}")
                        environment.logger.info("ViewBinding class: $bindingPackageName.$bindingClassName")
                        environment.logger.info("Target class: $targetClass")
                    } else if (qualifiedName.endsWith("Binding")) {
                        val bindingPackageName = ksType.declaration.packageName.asString()
                        val bindingClassName = ksType.declaration.simpleName.asString()
                        val filePath = symbol.containingFile?.filePath ?: ""
                        
                        // 获取属性所属的类名
                        val parent = symbol.parent as? KSClassDeclaration
                        val targetClass = parent?.simpleName?.asString() ?: "Unknown"
                        
                        propertyInfos.add(
                            PropertyInfo(
                                propertyName = symbol.simpleName.asString(),
                                className = bindingClassName,
                                packageName = bindingPackageName,
                                filePath = filePath,
                                targetClass = targetClass
                            )
                        )
                        environment.logger.info("Found @ViewBindingProvider property: ${symbol.simpleName.asString()}")
                        environment.logger.info("ViewBinding class: $bindingPackageName.$bindingClassName")
                        environment.logger.info("Target class: $targetClass")
                    } else {
                        environment.logger.info("Property ${symbol.simpleName.asString()} is not a ViewBinding type")
                    }
                } catch (e: Exception) {
                    environment.logger.info("Error processing @ViewBindingProvider property: ${e.message}")
                }
            }
        }

        // No file is written when no property qualified.
        if (propertyInfos.isNotEmpty()) {
            // 生成 ViewBinding 注入代码
            val generatedFile = generateAutoInjectionCode(propertyInfos)
            // ALL_FILES marks the output as depending on every source file, which fits a single
            // file that gathers properties from many classes.
            generatedFile.writeTo(environment.codeGenerator, Dependencies.ALL_FILES)
        }

        // No symbols are deferred to later rounds.
        return emptyList()
    }

    /**
     * Builds one FileSpec, with a fixed package and name, that holds object
     * ViewBindingAutoInjector. It has an injectX function per target class plus the autoInject
     * dispatcher, and both emit the same inflate-and-set statements for each property.
     */
    private fun generateAutoInjectionCode(propertyInfos: List<PropertyInfo>): FileSpec {
        val fileSpec = FileSpec.builder("com.sx.android.framework.plugin.viewbinding", "ViewBindingAutoInjector")
            .addImport("android.view", "LayoutInflater")

        val typeSpec = TypeSpec.objectBuilder("ViewBindingAutoInjector")

        // 按目标类分组
        val groupedByTargetClass = propertyInfos.groupBy { it.targetClass }

        // 生成每个类的注入函数
        for ((targetClass, properties ) in groupedByTargetClass) {
            // Grouping and function names use the simple class name, so MainActivity yields
            // injectMainActivity, and same-named classes in different packages share one group.
            val injectFun = FunSpec.builder("inject$targetClass")
                .addParameter("target", ClassName("kotlin", "Any"))
                .addParameter("layoutInflater", ClassName("android.view", "LayoutInflater"))
                .apply {
                    // The index keeps local names unique within one function: two properties
                    // become binding0 and binding1.
                    for ((index, propertyInfo) in properties.withIndex()) {
                        val bindingClass = ClassName(propertyInfo.packageName, propertyInfo.className)
                        // 注入代码
                        addStatement("// 自动注入 ${propertyInfo.propertyName}")
                        // %T makes KotlinPoet write the binding class's simple name and add its
                        // import to the generated file.
                        addStatement("val binding$index = %T.inflate(layoutInflater)", bindingClass)
                        addStatement("// 通过反射设置属性")
                        addStatement("try {")
                        // getDeclaredField looks only at fields declared on the runtime class
                        // itself, so a field inherited from a superclass is not found. The
                        // exception is printed, and the remaining properties are still injected.
                        addStatement("    val field = target::class.java.getDeclaredField(\"${propertyInfo.propertyName}\")")
                        addStatement("    field.isAccessible = true")
                        addStatement("    field.set(target, binding$index)")
                        addStatement("} catch (e: Exception) {")
                        addStatement("    e.printStackTrace()")
                        addStatement("}")
                    }
                }
                .build()

            typeSpec.addFunction(injectFun)
        }

        // 生成主注入函数
        val mainInjectFun = FunSpec.builder("autoInject")
            .addParameter("target", ClassName("kotlin", "Any"))
            .addParameter("layoutInflater", ClassName("android.view", "LayoutInflater"))
            .apply {
                // 根据目标类名分发注入逻辑
                addStatement("when (target::class.simpleName) {")
                // Dispatch compares the runtime simple name. A subclass of an annotated class goes
                // to the else branch. Example branch: "MainActivity" -> { val binding0 =
                // ActivityMainBinding.inflate(layoutInflater) … }.
                for ((targetClass, properties ) in groupedByTargetClass) {
                    // 为每个目标类生成单独的逻辑，直接实现注入
                    addStatement("    \"$targetClass\" -> {")
                    // These statements repeat the per-class function's code inline rather than
                    // calling that function, so any change to the injection statements must be
                    // made in both loops.
                    for ((index, propertyInfo) in properties.withIndex()) {
                        val bindingClass = ClassName(propertyInfo.packageName, propertyInfo.className)
                        addStatement("        val binding$index = %T.inflate(layoutInflater)", bindingClass)
                        addStatement("        try {")
                        addStatement("            val field = target::class.java.getDeclaredField(\"${propertyInfo.propertyName}\")")
                        addStatement("            field.isAccessible = true")
                        addStatement("            field.set(target, binding$index)")
                        addStatement("        } catch (e: Exception) {")
                        addStatement("            e.printStackTrace()")
                        addStatement("        }")
                    }
                    addStatement("    }")
                }
                // A target whose simple name matches no branch is left untouched, and no error is
                // raised.
                addStatement("    else -> { /* 未找到匹配的类 */ }")
                addStatement("}")
            }
            .build()

        typeSpec.addFunction(mainInjectFun)
        fileSpec.addType(typeSpec.build())

        return fileSpec.build()
    }

    override fun onError() {
    }

    override fun finish() {
    }
}
