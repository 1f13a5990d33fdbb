package com.galtabex.vip.material.model.bean

import java.io.Serializable

/** A packet of materials: the data packet of that id, with its name and introduction. */
data class MaterialPacketDb(val id: String, val name: String?, val intro: String?) : Serializable
