/*
 * Record entity whose equality uses id and type only; updateTime defaults to the creation moment.
 */
package com.dallevex.nftv.userinfo.impl.db.entity

data class UserRecordEntity(

    var id: Long = 0,

    var type: Int = 0,

    var updateTime: Long = System.currentTimeMillis()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRecordEntity) return false

        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes id alone, consistent with equals.
        return 31 + id.hashCode()
    }
}
