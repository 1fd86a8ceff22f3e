/* A group saved in one call: its id. */
package com.tuya.group_usecase_api.core.result

class CommonGroupResult(override val groupId: Long) : IGroupResult
