/* One AI agent a product offers on its panel: its id, name and icon, as the cloud gives it. */
package com.calverex.smart.panel.common.ai

class ProductAIAgentInfoBean {
    var agentId: String? = null
    var name: String? = null
    var icon: String? = null
}
