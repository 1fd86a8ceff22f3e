/*
 * Finds the strongly connected components of a DirectedGraph with Tarjan's algorithm.
 * DetectContext takes a set of unvisited node ids and the graph's outgoing edges, and it starts a
 * recursive depth-first search from any node not yet visited. Each search numbers nodes in visit
 * order and keeps them on a stack. It pops a component when a node's lowLink equals its own index.
 */
package com.zenlanex.smart.gzlminiapp.arch.graph

import java.util.LinkedList

object SccDetector {
  fun <N> detectSsc(
    graph: DirectedGraph<N, *>,
    excludeSingleNode: Boolean = true,
  ): List<Set<N>> {
    // Only keys of graph.nodes are visited, and they are taken from a new set, so consuming it
    // leaves the graph unchanged.
    val context = DetectContext(graph.nodes.keys.toMutableSet(), graph.edgesOut)
    while (!context.allNodeProcessed()) {
      context.processNextNode()
    }

    val sccResult = context.getSccResult()
    // With excludeSingleNode, only components with more than one node are returned, which are the cycles.
    return if (excludeSingleNode) sccResult.filter { it.size > 1 } else sccResult
  }

  class DetectContext<N>(val unprocessedNodes: MutableSet<N>, val edges: Map<N, Set<N>>) {
    private var indexGenerator = 0

    private val stack = LinkedList<Node<N>>()
    private val stackIds = mutableMapOf<N, Node<N>>()
    private val sccList = mutableListOf<Set<N>>()

    fun getSccResult(): List<Set<N>> {
      return sccList
    }

    private fun getNodeOnStack(nodeId: N): Node<N>? {
      return stackIds[nodeId]
    }

    private fun popStack(): Node<N> {
      val node = stack.pop()
      stackIds.remove(node.nodeId)
      return node
    }

    private fun pushStack(node: Node<N>) {
      stack.push(node)
      stackIds[node.nodeId] = node
    }

    private fun strongConnect(nodeId: N): Node<N> {
      val node = Node(nodeId, ++indexGenerator)
      pushStack(node)

      edges[nodeId]?.forEach { neighborId ->
        if (unprocessedNodes.remove(neighborId)) { // 节点未处理
          val neighborNode = strongConnect(neighborId)
          node.lowLink = minOf(node.lowLink, neighborNode.lowLink)
        } else {
          // A visited neighbor still on the stack lies in the component being built; neighbors
          // whose component was already popped are ignored.
          getNodeOnStack(neighborId)?.let { neighborNode ->
            node.lowLink = minOf(node.lowLink, neighborNode.lowLink)
          }
        }
      }

      // Example: with A->B->A, B gets lowLink min(2,1)=1 and is not a root; A keeps lowLink 1 =
      // index 1, so A and B pop together as {A, B}.
      if (node.lowLink == node.index) {
        val scc = mutableSetOf<N>()
        var nodeOnStack: Node<N>
        do {
          nodeOnStack = popStack()
          scc.add(nodeOnStack.nodeId)
        } while (nodeOnStack !== node)
        sccList.add(scc)
      }

      return node
    }

    fun allNodeProcessed(): Boolean {
      return unprocessedNodes.isEmpty()
    }

    fun processNextNode() {
      // The loop in detectSsc checks allNodeProcessed first, so the set is never empty here;
      // removing before the search keeps a self-loop from re-entering it.
      val nodeId = unprocessedNodes.first()
      unprocessedNodes.remove(nodeId)
      strongConnect(nodeId)
    }
  }

  /**
   * Indices start at 1; lowLink starts at index and only decreases.
   */
  data class Node<N>(val nodeId: N, val index: Int, var lowLink: Int = index)
}
