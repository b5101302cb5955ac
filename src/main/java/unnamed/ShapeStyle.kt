package unnamed

/** Kind of a KeyShape of the top navigation: a text chip or the avatar. Written from TextChipItem and AvatarIconItem. */
enum class ShapeStyle { TEXT, AVATAR }

/** The same style under the name the shape items use. */
typealias ItemType = ShapeStyle
