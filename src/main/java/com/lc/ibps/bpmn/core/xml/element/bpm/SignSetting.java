package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="signRule"/>
 *         &lt;element ref="privilege" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "signSetting")
public class SignSetting {

    // Marked required, so schema validation rejects a signSetting without a signRule element, but
    // plain JAXB unmarshalling without a schema leaves this field null. Callers reading it should
    // not assume it is set.
    @XmlElement(required = true)
    protected SignRule signRule;
    // Optional per the schema (minOccurs 0). A document without a privilege element leaves this
    // null, so callers must check before calling getItem on it.
    protected SignSetting.Privilege privilege;

    /**
     * Gets the value of the signRule property.
     * 
     * @return
     *     possible object is
     *     {@link SignRule }
     *     
     */
    public SignRule getSignRule() {
        return signRule;
    }

    /**
     * Sets the value of the signRule property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignRule }
     *     
     */
    public void setSignRule(SignRule value) {
        this.signRule = value;
    }

    /**
     * Gets the value of the privilege property.
     * 
     * @return
     *     possible object is
     *     {@link SignSetting.Privilege }
     *     
     */
    public SignSetting.Privilege getPrivilege() {
        return privilege;
    }

    /**
     * Sets the value of the privilege property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignSetting.Privilege }
     *     
     */
    public void setPrivilege(SignSetting.Privilege value) {
        this.privilege = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="item" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Privilege {

        // Stays null until getItem is first called or JAXB fills it. Marshalling a null list
        // writes no item elements, so an unread Privilege produces an empty privilege element.
        protected List<SignSetting.Privilege.Item> item;

        /**
         * Gets the value of the item property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the item property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getItem().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link SignSetting.Privilege.Item }
         * 
         * 
         */
        public List<SignSetting.Privilege.Item> getItem() {
            // Creating the list lazily means getItem never returns null, and callers can add to it
            // directly. The returned list is the one marshalled, so edits made through it are what
            // gets written.
            if (item == null) {
                item = new ArrayList<SignSetting.Privilege.Item>();
            }
            return this.item;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="members"/>
         *       &lt;/sequence>
         *       &lt;attribute ref="mode" use="required"/>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "members"
        })
        public static class Item {

            // Typed as Object, so JAXB cannot bind the members element to a specific class. Code
            // reading it must check the runtime type before casting.
            @XmlElement(required = true)
            protected Object members;
            // Required by the schema; without validation a missing mode attribute leaves this
            // null.
            @XmlAttribute(name = "mode", required = true)
            protected PrivilegeMode mode;

            /**
             * Gets the value of the members property.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getMembers() {
                return members;
            }

            /**
             * Sets the value of the members property.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setMembers(Object value) {
                this.members = value;
            }

            /**
             * Gets the value of the mode property.
             * 
             * @return
             *     possible object is
             *     {@link PrivilegeMode }
             *     
             */
            public PrivilegeMode getMode() {
                return mode;
            }

            /**
             * Sets the value of the mode property.
             * 
             * @param value
             *     allowed object is
             *     {@link PrivilegeMode }
             *     
             */
            public void setMode(PrivilegeMode value) {
                this.mode = value;
            }

        }

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute ref="decideType" use="required"/>
     *       &lt;attribute ref="voteType" use="required"/>
     *       &lt;attribute ref="voteAmount" use="required"/>
     *       &lt;attribute ref="followMode" use="required"/>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SignRule {

        /**
         * The object-typed attributes here stay null when missing from the input. Only schema
         * validation enforces the required flag.
         */
        @XmlAttribute(name = "decideType", required = true)
        protected DecideType decideType;
        @XmlAttribute(name = "voteType", required = true)
        protected VoteType voteType;
        /**
         * A primitive int, so an absent voteAmount attribute reads as 0 rather than null. Zero
         * cannot be told apart from missing, and the value is always written when marshalling.
         */
        @XmlAttribute(name = "voteAmount", required = true)
        protected int voteAmount;
        @XmlAttribute(name = "followMode", required = true)
        protected FollowMode followMode;

        /**
         * Gets the value of the decideType property.
         * 
         * @return
         *     possible object is
         *     {@link DecideType }
         *     
         */
        public DecideType getDecideType() {
            return decideType;
        }

        /**
         * Sets the value of the decideType property.
         * 
         * @param value
         *     allowed object is
         *     {@link DecideType }
         *     
         */
        public void setDecideType(DecideType value) {
            this.decideType = value;
        }

        /**
         * Gets the value of the voteType property.
         * 
         * @return
         *     possible object is
         *     {@link VoteType }
         *     
         */
        public VoteType getVoteType() {
            return voteType;
        }

        /**
         * Sets the value of the voteType property.
         * 
         * @param value
         *     allowed object is
         *     {@link VoteType }
         *     
         */
        public void setVoteType(VoteType value) {
            this.voteType = value;
        }

        /**
         * Gets the value of the voteAmount property.
         * 
         */
        public int getVoteAmount() {
            return voteAmount;
        }

        /**
         * Sets the value of the voteAmount property.
         * 
         */
        public void setVoteAmount(int value) {
            this.voteAmount = value;
        }

        /**
         * Gets the value of the followMode property.
         * 
         * @return
         *     possible object is
         *     {@link FollowMode }
         *     
         */
        public FollowMode getFollowMode() {
            return followMode;
        }

        /**
         * Sets the value of the followMode property.
         * 
         * @param value
         *     allowed object is
         *     {@link FollowMode }
         *     
         */
        public void setFollowMode(FollowMode value) {
            this.followMode = value;
        }

    }

}
