package com.lc.ibps.bpmn.core.xml.element;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tStandardLoopCharacteristics", propOrder = {"loopCondition"})
public class StandardLoopCharacteristics extends LoopCharacteristics {

    // The only child element, as listed in propOrder. It is null when absent; no default is
    // supplied here.
    protected Expression loopCondition;
    // Read through isTestBefore(), which gives false when the attribute is absent. The setter can
    // still store null.
    @XmlAttribute(name = "testBefore")
    protected Boolean testBefore;
    // Null when absent. Unlike testBefore, the getter supplies no default, so callers must handle
    // null.
    @XmlAttribute(name = "loopMaximum")
    protected BigInteger loopMaximum;

    /**
     * Gets the value of the loopCondition property.
     *
     * @return possible object is {@link Expression }
     *
     */
    public Expression getLoopCondition() {
        return loopCondition;
    }

    /**
     * Sets the value of the loopCondition property.
     *
     * @param value allowed object is {@link Expression }
     *
     */
    public void setLoopCondition(Expression value) {
        this.loopCondition = value;
    }

    /**
     * Gets the value of the testBefore property.
     *
     */
    public boolean isTestBefore() {
        // A missing testBefore attribute counts as false. The field stays null, so the default is
        // never written out when marshalling.
        if (testBefore == null) {
            return false;
        } else {
            return testBefore;
        }
    }

    /**
     * Sets the value of the testBefore property.
     *
     */
    public void setTestBefore(Boolean value) {
        this.testBefore = value;
    }

    /**
     * Gets the value of the loopMaximum property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getLoopMaximum() {
        return loopMaximum;
    }

    /**
     * Sets the value of the loopMaximum property.
     *
     * @param value allowed object is {@link BigInteger }
     *
     */
    public void setLoopMaximum(BigInteger value) {
        this.loopMaximum = value;
    }

}
