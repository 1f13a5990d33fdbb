package com.galtabex.vip.knowledge.model.bean

/** A knowledge point; reviewed once the user has gone over it. */
data class Knowledge(val reviewed: Boolean)
