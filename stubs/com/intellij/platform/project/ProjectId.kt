// Stand-in for the IDE's project id, which names a project across RPC.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId() = ProjectId(basePath.toString())
