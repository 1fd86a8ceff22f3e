/*
 * Stores node attachments keyed by id, plus two adjacency maps that mirror each other: edgesOut
 * lists the targets of each node and edgesIn lists its sources. addEdge and removeNode update both
 * maps together, and a node must be added before any edge can touch it.
 */
package com.zenlanex.smart.gzlminiapp.arch.graph

class DirectedGraph<N, T> {

    /** key 为 nodeId, value 为节点数据 */
    internal val nodes = mutableMapOf<N, T>()

    /** key 为枝叉 nodeId, value 为出射状态的节点 nodeId */
    internal val edgesOut = mutableMapOf<N, MutableSet<N>>()

    /** key 为枝叉 nodeId, value 为入射状态的节点 nodeId */
    internal val edgesIn = mutableMapOf<N, MutableSet<N>>()


    /**
     * 删除指定节点
     */
    fun removeNode(nodeId: N): Boolean {
        if (!nodes.contains(nodeId)) return false

        nodes.remove(nodeId)

        // Each target also lists this node in edgesIn, so it is removed there too and the two maps
        // stay mirror images.
        edgesOut.remove(nodeId)?.forEach { edgesIn[it]?.remove(nodeId) }

        edgesIn.remove(nodeId)?.forEach { edgesOut[it]?.remove(nodeId) }

        return true
    }

    /**
     * 删除指定节点
     */
    fun removeNodes(nodeIds: Set<N>) {
        nodeIds.forEach {
            removeNode(it)
        }
    }

    fun addNode(nodeId: N, attachment: T): T? {
        // Returns the previous attachment, or null for a new id; re-adding an existing id keeps
        // its edges.
        return nodes.put(nodeId, attachment)
    }

    fun addEdge(fromNodeId: N, toNodeId: N) {
        // Both ends must already be nodes, otherwise check throws IllegalStateException before
        // either map changes.
        check(nodes.containsKey(fromNodeId) && nodes.containsKey(toNodeId))

        edgesOut.getOrPut(fromNodeId) {
            mutableSetOf()
        }.add(toNodeId)
        edgesIn.getOrPut(toNodeId) {
            mutableSetOf()
        }.add(fromNodeId)

    }

    fun getNodeAttachment(nodeId: N): T? {
        return nodes[nodeId]
    }

    fun getNodeCount(): Int {
        return nodes.size
    }

    fun hasNode(nodeId: N): Boolean {
        return nodes.containsKey(nodeId)
    }

    /**
     * 搜索所有无需等待其他节点执行完毕的节点
     */
    fun collectIndependentNodes(): Map<N, T> {
        // A node counts when its outgoing set is absent or left empty by removeNode; with a single
        // edge A->B, only B is returned.
        return nodes.filter {
            (edgesOut[it.key] ?: setOf<N>()).isEmpty()
        }
    }

}
