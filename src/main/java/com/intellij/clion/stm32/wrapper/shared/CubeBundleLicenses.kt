/*
 * Serializable data naming a bundle by name and version and carrying its license texts.
 */
package com.intellij.clion.stm32.wrapper.shared

import kotlinx.serialization.Serializable

@Serializable
data class CubeBundleId(val name: String, val version: String)

@Serializable
data class CubeBundleLicenses(val bundleId: CubeBundleId, val licenseTexts: List<String>)
