/*
 * MemberOption holds one membership option's settings, with every property nullable, and can be
 * passed between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so both must be changed together or later fields
 * will be read from the wrong bytes. Nested MemberPolicy and RewardType elements are written by
 * their own writeToParcel and read back through parcelableCreator. The CREATOR companion is how
 * Android rebuilds an instance from a Parcel.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class MemberOption(
  val activated: Boolean?,
  val amountCharged: Double?,
  val areaId: Long?,
  val description: String?,
  val educational: Boolean?,
  val freeRenewal: Boolean?,
  val id: String?,
  val name: String?,
  val oncePerDay: Boolean?,
  val policies: List<MemberPolicy?>?,
  val price: Double?,
  val prime: Boolean?,
  val priority: Int?,
  val renewable: Boolean?,
  val rewardsAreaIds: List<Int>?,
  val subscriptionAreaIds: List<Int>?,
  val subscriptionRewards: List<RewardType?>?,
  val type: String?,
  val unit: String?,
  val unitCount: Int?,
  val vehicleType: List<Int?>?,
  val winterizedAreaIds: List<Int?>?
) : Parcelable {
  // Nullable values are preceded by a presence flag: 0 means null, 1 means a value follows.
  constructor(parcel: Parcel) : this(
    parcel.readInt().let {
      // Example: activated = true arrives as 1 then 1, false as 1 then 0, and null as a single 0.
      if (it == 0) null
      else (parcel.readInt() != 0)
    },
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readDouble())
    },
    parcel.readInt().let {
      // areaId is a Long, so it must be read with readLong to match the writeLong used in
      // writeToParcel.
      if (it == 0) null
      else (parcel.readLong())
    },
    parcel.readString(),
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readInt() != 0)
    },
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readInt() != 0)
    },
    parcel.readString(),
    parcel.readString(),
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readInt() != 0)
    },
    parcel.readInt().let {
      // The policies layout is a presence flag, then a size, then one flag per element followed by
      // that element's own fields. For example, [p, null] arrives as 1, 2, 1, the fields of p,
      // then 0.
      if (it == 0) null
      else (arrayListOf<MemberPolicy?>().apply {
        val size = parcel.readInt()
        repeat(size) {
          add(
            (
              parcel.readInt().let {
                // createFromParcel consumes exactly the fields that MemberPolicy.writeToParcel
                // wrote, so the next element's flag comes right after them.
                if (it == 0) null
                else (parcelableCreator<MemberPolicy>().createFromParcel(parcel))
              }
              )
          )
        }
      })
    },
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readDouble())
    },
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readInt() != 0)
    },
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readInt())
    },
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readInt() != 0)
    },
    parcel.readInt().let {
      // rewardsAreaIds elements cannot be null, so elements carry no per-element flag. For
      // example, [3, 7] arrives as 1, 2, 3, 7.
      if (it == 0) null
      else (arrayListOf<Int>().apply {
        val size = parcel.readInt()
        repeat(size) {
          add(
            (
              parcel.readInt()
              )
          )
        }
      })
    },
    parcel.readInt().let {
      // subscriptionAreaIds uses the same flag-free element layout as rewardsAreaIds.
      if (it == 0) null
      else (arrayListOf<Int>().apply {
        val size = parcel.readInt()
        repeat(size) {
          add(
            (
              parcel.readInt()
              )
          )
        }
      })
    },
    parcel.readInt().let {
      // subscriptionRewards uses the same per-element flag layout as policies, with RewardType's
      // own fields after each 1.
      if (it == 0) null
      else (arrayListOf<RewardType?>().apply {
        val size = parcel.readInt()
        repeat(size) {
          add(
            (
              parcel.readInt().let {
                if (it == 0) null
                else (parcelableCreator<RewardType>().createFromParcel(parcel))
              }
              )
          )
        }
      })
    },
    parcel.readString(),
    parcel.readString(),
    parcel.readInt().let {
      if (it == 0) null
      else (parcel.readInt())
    },
    parcel.readInt().let {
      // vehicleType elements may be null, so each element has its own flag. For example, [5, null]
      // arrives as 1, 2, 1, 5, 0.
      if (it == 0) null
      else (arrayListOf<Int?>().apply {
        val size = parcel.readInt()
        repeat(size) {
          add(
            (
              parcel.readInt().let {
                if (it == 0) null
                else (parcel.readInt())
              }
              )
          )
        }
      })
    },
    parcel.readInt().let {
      // winterizedAreaIds repeats the vehicleType layout, with a flag before each element.
      if (it == 0) null
      else (arrayListOf<Int?>().apply {
        val size = parcel.readInt()
        repeat(size) {
          add(
            (
              parcel.readInt().let {
                if (it == 0) null
                else (parcel.readInt())
              }
              )
          )
        }
      })
    }
  ) {
  }

  /**
   * Returning 0 declares that the contents include no special objects such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Each nullable field is written as a presence flag followed by its value. Nested Parcelables
   * receive the same flags that were passed in here.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    run {
      // A null value is written as a single 0 with nothing after it, which is what the constructor
      // expects when it reads 0.
      if (activated==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        activated.also {
          dest.writeInt(if (it) 1 else 0)
        }
      }
      if (amountCharged==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        amountCharged.also {
          dest.writeDouble(it)
        }
      }
      if (areaId==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        areaId.also {
          dest.writeLong(it)
        }
      }
      // Strings carry no flag of their own because writeString accepts null and readString returns
      // it.
      dest.writeString(description)
      if (educational==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        educational.also {
          dest.writeInt(if (it) 1 else 0)
        }
      }
      if (freeRenewal==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        freeRenewal.also {
          dest.writeInt(if (it) 1 else 0)
        }
      }
      dest.writeString(id)
      dest.writeString(name)
      if (oncePerDay==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        oncePerDay.also {
          dest.writeInt(if (it) 1 else 0)
        }
      }
      if (policies==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        policies.also {
          // The size is written before the elements so that the constructor knows how many entries
          // to read.
          dest.writeInt(it.size)
          it.forEach {
            if (it==null) {
              dest.writeInt(0)
            } else {
              dest.writeInt(1)
              // The element writes its own fields right after its 1 flag, in the order its creator
              // reads them.
              it.writeToParcel(dest, flags)
            }
          }
        }
      }
      if (price==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        price.also {
          dest.writeDouble(it)
        }
      }
      if (prime==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        prime.also {
          dest.writeInt(if (it) 1 else 0)
        }
      }
      if (priority==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        priority.also {
          dest.writeInt(it)
        }
      }
      if (renewable==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        renewable.also {
          dest.writeInt(if (it) 1 else 0)
        }
      }
      if (rewardsAreaIds==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        rewardsAreaIds.also {
          dest.writeInt(it.size)
          // These elements are non-null Ints, so each one is written bare, with no flag.
          it.forEach {
            dest.writeInt(
              (
                it
                )
            )
          }
        }
      }
      if (subscriptionAreaIds==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        subscriptionAreaIds.also {
          dest.writeInt(it.size)
          it.forEach {
            dest.writeInt(
              (
                it
                )
            )
          }
        }
      }
      // subscriptionRewards is written in the same way as policies, with a size and then a flag
      // before each element.
      if (subscriptionRewards==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        subscriptionRewards.also {
          dest.writeInt(it.size)
          it.forEach {
            if (it==null) {
              dest.writeInt(0)
            } else {
              dest.writeInt(1)
              it.writeToParcel(dest, flags)
            }
          }
        }
      }
      dest.writeString(type)
      dest.writeString(unit)
      // unitCount follows type and unit, which matches the position of its read in the
      // constructor.
      if (unitCount==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        unitCount.also {
          dest.writeInt(it)
        }
      }
      if (vehicleType==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        vehicleType.also {
          dest.writeInt(it.size)
          it.forEach {
            // A null element is written as a single 0. A non-null element is written as 1 followed
            // by its value.
            if (it==null) {
              dest.writeInt(0)
            } else {
              dest.writeInt(1)
              it.also {
                dest.writeInt(it)
              }
            }
          }
        }
      }
      if (winterizedAreaIds==null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        winterizedAreaIds.also {
          dest.writeInt(it.size)
          it.forEach {
            // Same per-element layout as vehicleType. Changing it here without changing the
            // constructor would shift every later read.
            if (it==null) {
              dest.writeInt(0)
            } else {
              dest.writeInt(1)
              it.also {
                dest.writeInt(
                  (
                    it
                    )
                )
              }
            }
          }
        }
      }
    }
  }

  /**
   * A companion object named CREATOR is exposed as the static CREATOR field that Android looks up
   * to unparcel this class.
   */
  companion object CREATOR : Parcelable.Creator<MemberOption> {
    override fun createFromParcel(parcel: Parcel): MemberOption {
      return MemberOption(parcel)
    }

    /**
     * newArray returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<MemberOption?> {
      return arrayOfNulls(size)
    }
  }
}
