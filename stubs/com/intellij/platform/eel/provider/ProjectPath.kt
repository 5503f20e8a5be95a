// Stand-in for the IDE's project path lookup: the project is local.
package com.intellij.platform.eel.provider

import com.intellij.openapi.project.Project

fun Project.getRemoteProjectBaseNioPath(): java.nio.file.Path? = basePath
