/*
 * Inflates the view binding that matches a target object's class and stores it, through
 * reflection, in that object's field named binding. autoInject picks the binding type from the
 * class's simple name among five fixed names. The five inject methods each do the same for one
 * binding type without checking the name. Every path inflates first and then writes the field, so
 * the target must declare a field named binding whose type accepts that binding; a failure to find
 * or set it is only printed.
 */
package com.sx.android.framework.plugin.viewbinding

import android.view.LayoutInflater
import com.sx.aikeyboard.databinding.ActivityAiChatBinding
import com.sx.aikeyboard.databinding.ActivityMainBinding
import com.sx.aikeyboard.databinding.ActivityMembershipPurchaseBinding
import com.sx.aikeyboard.databinding.ActivityRelationshipBinding
import com.sx.aikeyboard.databinding.ActivityVideoBinding

/**
 * ViewBinding 自动注入器
 *
 * 作用：自动为 Activity 注入 ViewBinding 实例到 binding 属性
 */
object ViewBindingAutoInjector {

    /**
     * 自动注入 ViewBinding（根据 Activity 类型动态调用）
     */
    fun autoInject(target: Any, layoutInflater: LayoutInflater) {
        // simpleName carries no package, so any class with one of these names matches; it is null
        // for anonymous classes, and unmatched names fall through the when with no effect.
        val className = target::class.simpleName
        when (className) {
            "MainActivity" -> {
                // The binding is inflated before the field lookup, so it is created even when the
                // assignment then fails.
                val binding = ActivityMainBinding.inflate(layoutInflater)
                try {
                    // getDeclaredField searches only the target's own class, not its superclasses,
                    // so a binding field declared in a base class raises NoSuchFieldException,
                    // which is caught below.
                    target.javaClass.getDeclaredField("binding").apply {
                        // isAccessible lets a private field be written; set throws
                        // IllegalArgumentException if the field's type can't hold this binding.
                        isAccessible = true
                        set(target, binding)
                    }
                } catch (e: Exception) {
                    // Failures are printed and swallowed, so the field keeps its previous value
                    // and the caller isn't told.
                    e.printStackTrace()
                }
            }
            "VideoActivity" -> {
                val binding = ActivityVideoBinding.inflate(layoutInflater)
                try {
                    target.javaClass.getDeclaredField("binding").apply {
                        isAccessible = true
                        set(target, binding)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "RelationShipActivity" -> {
                val binding = ActivityRelationshipBinding.inflate(layoutInflater)
                try {
                    target.javaClass.getDeclaredField("binding").apply {
                        isAccessible = true
                        set(target, binding)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "AIChatActivity" -> {
                val binding = ActivityAiChatBinding.inflate(layoutInflater)
                try {
                    target.javaClass.getDeclaredField("binding").apply {
                        isAccessible = true
                        set(target, binding)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "MembershipPurchaseActivity" -> {
                val binding = ActivityMembershipPurchaseBinding.inflate(layoutInflater)
                try {
                    target.javaClass.getDeclaredField("binding").apply {
                        isAccessible = true
                        set(target, binding)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 注入 MainActivity 的 binding
     */
    fun injectMainActivity(target: Any, layoutInflater: LayoutInflater) {
        // Unlike autoInject, no class-name check is made, so the caller must pass a target whose
        // binding field fits ActivityMainBinding.
        val mainBinding = ActivityMainBinding.inflate(layoutInflater)
        try {
            val field = target.javaClass.getDeclaredField("binding")
            field.isAccessible = true
            field.set(target, mainBinding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注入 VideoActivity 的 binding
     */
    fun injectVideoActivity(target: Any, layoutInflater: LayoutInflater) {
        val videoBinding = ActivityVideoBinding.inflate(layoutInflater)
        try {
            val field = target.javaClass.getDeclaredField("binding")
            field.isAccessible = true
            field.set(target, videoBinding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注入 RelationShipActivity 的 binding
     */
    fun injectRelationShipActivity(target: Any, layoutInflater: LayoutInflater) {
        val relationBinding = ActivityRelationshipBinding.inflate(layoutInflater)
        try {
            val field = target.javaClass.getDeclaredField("binding")
            field.isAccessible = true
            field.set(target, relationBinding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注入 AIChatActivity 的 binding
     */
    fun injectAIChatActivity(target: Any, layoutInflater: LayoutInflater) {
        val aiChatBinding = ActivityAiChatBinding.inflate(layoutInflater)
        try {
            val field = target.javaClass.getDeclaredField("binding")
            field.isAccessible = true
            field.set(target, aiChatBinding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注入 MembershipPurchaseActivity 的 binding
     */
    fun injectMembershipPurchaseActivity(target: Any, layoutInflater: LayoutInflater) {
        // Same steps as injectMainActivity, with the membership purchase binding.
        val membershipBinding = ActivityMembershipPurchaseBinding.inflate(layoutInflater)
        try {
            val field = target.javaClass.getDeclaredField("binding")
            field.isAccessible = true
            field.set(target, membershipBinding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
