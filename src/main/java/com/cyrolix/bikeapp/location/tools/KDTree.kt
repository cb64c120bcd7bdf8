/*
 * Builds a k-d tree over items whose coordinates come from a DimensionExtractor, then answers
 * nearest-neighbour queries by squared Euclidean distance. Construction sorts each slice on the
 * axis chosen by depth modulo dimensionCount and takes a median as the subtree root. The search
 * descends on the target's side first, then visits the other side only when the splitting plane is
 * nearer than the best match so far. comparators covers axes 0 to 2, so the axis index used must
 * stay below 3.
 */
package com.cyrolix.bikeapp.location.tools

class KDTree<T>(items: Collection<T>, val extractor: DimensionExtractor<T>) {
    val comparators = (0 until 3).map { dimension ->
        Comparator<KDNode<T>> { o1, o2 -> compareValues(o1.dimensions[dimension], o2.dimensions[dimension]) }
    }
    val root = let {
        val kdNodes = items.map { KDNode(item = it, dimensions = extractor.getDimensionValues(it)) }.toMutableList()
        createKDTree(kdNodes, 0)
    }

    fun createKDTree(list: MutableList<KDNode<T>>, depth: Int): KDNode<T>? {
        if (list.isEmpty()) return null

        // Axes rotate with depth, so with two dimensions the levels alternate between axis 0 and
        // axis 1.
        val dimension = depth % extractor.dimensionCount
        list.sortWith(comparators[dimension])
        // With sorted axis values [1,2,2,2,5], the median starts at index 2 and moves to index 3,
        // so the left slice is [1,2,2] and the right slice is [5].
        var medianIndex = list.size / 2
        var moveMedianIndexCount = medianIndex + 1

        // move the median past following equal values so that they all end up on the left
        while (moveMedianIndexCount < list.size) {
            if (comparators[dimension].compare(list[medianIndex], list[moveMedianIndexCount]) != 0) {
                break
            }
            medianIndex = moveMedianIndexCount++
        }

        return list[medianIndex].apply {
            // subList gives views of the same list, so each recursive sort reorders only its own
            // disjoint slice in place.
            left = createKDTree(list.subList(0, medianIndex), depth + 1)
            right = createKDTree(list.subList(moveMedianIndexCount, list.size), depth + 1)
        }
    }

    fun findNearestRecursion(targetKDNode: KDNode<T>, currentKDNode: KDNode<T>, depth: Int): KDNode<T> {
        val dimension = depth % extractor.dimensionCount
        // Ties go left, which matches construction placing equal axis values in the left subtree.
        val (nextKDNode, skippedKDNode) = if ((comparators[dimension].compare(targetKDNode, currentKDNode) <= 0)) {
            currentKDNode.left to currentKDNode.right
        } else {
            currentKDNode.right to currentKDNode.left
        }

        // If the target's side has no child, the current node is the first candidate.
        var bestKDNode = nextKDNode?.let { findNearestRecursion(targetKDNode, it, depth + 1) } ?: currentKDNode

        if (squaredTotalDistance(currentKDNode, targetKDNode) < squaredTotalDistance(bestKDNode, targetKDNode)) {
            bestKDNode = currentKDNode
        }

        if (skippedKDNode != null) {
            val axisDistance = currentKDNode.dimensions[dimension] - targetKDNode.dimensions[dimension]
            // The squared gap to the splitting plane is a lower bound for every node on the
            // skipped side, so that side is searched only if it could hold something closer.
            if (axisDistance * axisDistance < squaredTotalDistance(
                    bestKDNode,
                    targetKDNode,
                )
            ) {
                val anotherBestKDNode = findNearestRecursion(targetKDNode, skippedKDNode, depth + 1)

                if (squaredTotalDistance(
                        anotherBestKDNode,
                        targetKDNode,
                    ) < squaredTotalDistance(bestKDNode, targetKDNode)
                ) {
                    bestKDNode = anotherBestKDNode
                }
            }
        }

        return bestKDNode
    }

    /**
     * For dimensions (0,0) and (3,4), this gives 9 + 16 = 25.
     */
    fun squaredTotalDistance(node1: KDNode<T>, node2: KDNode<T>): Double =
        (0 until extractor.dimensionCount).fold(0.0) { sum, dimension ->
            val distance = node1.dimensions[dimension] - node2.dimensions[dimension]
            sum + distance * distance
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KDTree<*>) return false
        if (extractor != other.extractor) return false
        if (root != other.root) return false
        return true
    }

    /**
     * Combines the same two fields that equals compares.
     */
    override fun hashCode(): Int = extractor.hashCode() * 31 + (root?.hashCode() ?: 0)

    interface DimensionExtractor<T> {
        fun getDimensionValues(item: T): DoubleArray

        val dimensionCount: Int
    }

    /**
     * left and right are assigned while the tree is built.
     */
    data class KDNode<T>(
        val item: T,
        var left: KDNode<T>? = null,
        var right: KDNode<T>? = null,
        val dimensions: DoubleArray,
    )
}
